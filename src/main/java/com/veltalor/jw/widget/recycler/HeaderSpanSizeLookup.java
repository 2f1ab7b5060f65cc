package com.veltalor.jw.widget.recycler;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * In a grid, header and footer rows take the whole width and list rows one span.
 */
public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final WrapperAdapter adapter;
    private final int spanCount;

    public HeaderSpanSizeLookup(WrapperAdapter adapter, int spanCount) {
        this.adapter = adapter;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.isHeaderOrFooter(position) ? spanCount : 1;
    }
}
