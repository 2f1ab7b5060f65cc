package com.veltalor.jw.widget.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives a list whose adapter is a WrapperAdapter its header or footer view; a list that already
 * has one keeps it.
 */
public class HeaderAttacher {

    public static void addHeaderView(RecyclerView recyclerView, View header) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // Adds only when there is no header yet; a second call with another view does nothing, and
        // other adapters are left as they are.
        if (adapter instanceof WrapperAdapter && ((WrapperAdapter) adapter).getHeaderViewsCount() == 0) {
            ((WrapperAdapter) adapter).addHeaderView(header);
        }
    }

    public static void addFooterView(RecyclerView recyclerView, View footer) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // Adds only when there is no footer yet; a second call with another view does nothing.
        if (adapter instanceof WrapperAdapter && ((WrapperAdapter) adapter).getFooterViewsCount() == 0) {
            ((WrapperAdapter) adapter).addFooterView(footer);
        }
    }
}
