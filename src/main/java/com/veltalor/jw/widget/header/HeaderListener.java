/*
 * Click callbacks from HeaderView; the text and icon buttons of one side share a callback.
 */
package com.veltalor.jw.widget.header;

import android.view.View;

public interface HeaderListener {
    void onHeaderLeftButtonClick(View view);

    void onHeaderRightButtonClick(View view);

    void onHeaderTitleClick(View view);
}
