/*
 * Receives the three wheel indices chosen when the options picker is submitted.
 */
package com.veltalor.jw.pickerview;

public interface AreaSelectListener {
    void onOptionsSelect(int options1, int options2, int options3);
}
