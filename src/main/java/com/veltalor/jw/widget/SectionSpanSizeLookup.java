/*
 * Gives section headers a whole grid row, the span count of the adapter's layout manager, and
 * every other position one span.
 */
package com.veltalor.jw.widget;

import androidx.recyclerview.widget.GridLayoutManager;

class SectionSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final SectionedAdapter adapter;

    SectionSpanSizeLookup(SectionedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        return this.adapter.isHeaderPosition(position) ? this.adapter.layoutManager.getSpanCount() : 1;
    }
}
