/*
 * Subclasses override onScrolledToEnd, which does nothing here. It fires each time scrolling
 * settles with the last item in sight, and only under a LinearLayoutManager or a subclass of it.
 */
package com.veltalor.jw.widget.recycler;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onScrolledToEnd when scrolling stops with the last row of the list in sight.
 */
public class EndlessScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The child count check matters: with no rows, findLastVisibleItemPosition gives -1, which
        // equals 0 - 1 and would fire.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && manager instanceof LinearLayoutManager
                && manager.getChildCount() > 0
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
            onScrolledToEnd(recyclerView);
        }
    }

    public void onScrolledToEnd(View view) {
    }
}
