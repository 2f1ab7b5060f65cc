/*
 * A callback that receives a selected item as a plain Object.
 */
package com.veltalor.jw.pickerview.listener;

public interface ObjectListener {
    public void onObjectSelected(Object result);
}
