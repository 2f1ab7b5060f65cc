/*
 * Scroll listener that fetches the next page of OrderListFragment's orders when the list reaches
 * its end, reading and advancing the fragment's pageNo and totalPages directly.
 */
package com.veltalor.jw.app.fragment.order;

import android.view.View;

import com.veltalor.jw.app.widget.LoadMoreState;
import com.veltalor.jw.me.account.UserSession;
import com.veltalor.jw.util.LoadMoreUtils;
import com.veltalor.jw.widget.recycler.EndlessScrollListener;

class OrderListLoadMoreListener extends EndlessScrollListener {
    final OrderListFragment fragment;

    OrderListLoadMoreListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolledToEnd(View view) {
        super.onScrolledToEnd(view);
        LoadMoreState state = LoadMoreUtils.getFooterState(fragment.mRecyclerView);
        // Skipping while the footer shows Loading stops a second request for the same page.
        // Example: pageNo 2 of 3 sets Loading, raises pageNo to 3 and queries page 3; at 3 of 3
        // the footer shows TheEnd.
        if (state != LoadMoreState.Loading) {
            if (fragment.pageNo < fragment.totalPages) {
                LoadMoreUtils.setFooterState(fragment.activity, fragment.mRecyclerView, 10, LoadMoreState.Loading, null);
                ++fragment.pageNo;
                fragment.presenter.queryOrderPage(UserSession.getUserId(),fragment.pageNo,fragment.orderStatus);
            } else {
                LoadMoreUtils.setFooterState(fragment.activity, fragment.mRecyclerView, 10, LoadMoreState.TheEnd, null);
            }
        }
    }
}
