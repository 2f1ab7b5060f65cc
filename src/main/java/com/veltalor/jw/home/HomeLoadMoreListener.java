/*
 * Runs when the home list is scrolled to its last item. It sets the list footer to loading, end or
 * network error, and in the loading case asks for the next goods page. It reads HomeUI's
 * package-private recycler view and lastPageLoaded flag. HomeUI updates that flag and resets the
 * footer to Normal when message 101005 arrives.
 */
package com.veltalor.jw.home;

import android.view.View;

import com.veltalor.jw.app.widget.LoadMoreState;
import com.veltalor.jw.home.data.RecommendCache;
import com.veltalor.jw.util.LoadMoreUtils;
import com.veltalor.jw.widget.recycler.EndlessScrollListener;

class HomeLoadMoreListener extends EndlessScrollListener {
    final HomeUI home;

    HomeLoadMoreListener(HomeUI home) {
        this.home = home;
    }

    @Override
    public void onScrolledToEnd(View bottomItem) {
        // Returns while a page is already loading, so repeated scroll callbacks do not send
        // duplicate requests.
        if (LoadMoreUtils.getFooterState(home.mRecyclerView) == LoadMoreState.Loading) {
            return;
        }
        // After the last page the footer shows the end; otherwise the next page is requested.
        if (home.lastPageLoaded) {
            LoadMoreUtils.setFooterState(home.getHostActivity(), home.mRecyclerView, 4, LoadMoreState.TheEnd, null);
        } else if (home.isNetworkAvailable()) {
            LoadMoreUtils.setFooterState(home.getHostActivity(), home.mRecyclerView, 4, LoadMoreState.Loading, null);
            // Passes false here, while onRefresh passes true when reloading from the top.
            RecommendCache.requestGoodsList(false);
        } else {
            LoadMoreUtils.setFooterState(home.getHostActivity(), home.mRecyclerView, 4, LoadMoreState.NetWorkError, null);
        }
    }
}
