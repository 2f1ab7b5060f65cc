/*
 * A callback that receives the index of a selected item.
 */
package com.veltalor.jw.pickerview.listener;

public interface IndexListener {
    void onItemSelected(int index);
}
