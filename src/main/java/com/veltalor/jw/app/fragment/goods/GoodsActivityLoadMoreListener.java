/*
 * Loads the next page of activity goods when the fragment's RecyclerView scrolls to its end. It
 * reads and advances the fragment's pageIndex against total and sets the footer to Loading or
 * TheEnd through LoadMoreUtils; the loader's reply is handled by the fragment.
 */
package com.veltalor.jw.app.fragment.goods;

import android.util.Log;
import android.view.View;

import com.veltalor.jw.app.widget.LoadMoreState;
import com.veltalor.jw.util.LoadMoreUtils;
import com.veltalor.jw.widget.recycler.EndlessScrollListener;

/**
 * RecyclerView滚动到load more部分的回调
 * 主要做两件事：
 * 1：设置当前状态为加载中
 * 2：调用接口刷新数据
 */
class GoodsActivityLoadMoreListener extends EndlessScrollListener {
	final GoodsActivityFragment mFragment;

	GoodsActivityLoadMoreListener(GoodsActivityFragment fragment) {
		this.mFragment = fragment;
	}

	@Override
	public void onScrolledToEnd(View view) {
		super.onScrolledToEnd(view);
		// A footer already in Loading means a page request is in flight, so further end-of-scroll
		// events are ignored until the footer state changes.
		if (LoadMoreUtils.getFooterState(mFragment.mRecyclerView) == LoadMoreState.Loading) {
			Log.d("@Devon", "the state is Loading, just wait..");
			return;
		}
		if (mFragment.pageIndex < mFragment.total) {
			LoadMoreUtils.setFooterState(mFragment.activity,
					mFragment.mRecyclerView, 4,
					LoadMoreState.Loading, null);
			mFragment.pageIndex++;
			mFragment.goodsLoader.loadActivityGoods(mFragment.activityId,
					mFragment.pageIndex);
		} else {
			// 显示加载到底的提示
			LoadMoreUtils.setFooterState(mFragment.activity,
					mFragment.mRecyclerView, 4,
					LoadMoreState.TheEnd, null);
		}
	}
}
