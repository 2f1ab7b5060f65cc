/*
 * Lists the goods the current user has collected, for the user id from UserSession, in a
 * two-column grid with an empty-state view. onAttach captures the GoodsFavoriteActivity host,
 * initData makes this fragment the GoodsApi callback and asks for page 1, and setPageIndex asks
 * for later pages. Replies arrive in a HomeData wrapper. A page with items replaces goodsList on
 * page 1 and is appended otherwise, while an empty first page clears the grid and shows mNullView.
 */
package com.veltalor.jw.app.fragment.goods;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltalor.jw.R;
import com.veltalor.jw.app.activity.GoodsFavoriteActivity;
import com.veltalor.jw.app.adapter.GoodsAdapter;
import com.veltalor.jw.app.fragment.FragmentSupport;
import com.veltalor.jw.app.widget.LoadMoreState;
import com.veltalor.jw.callback.ApiCallback;
import com.veltalor.jw.callback.request.GoodsApi;
import com.veltalor.jw.config.ApiUrls;
import com.veltalor.jw.me.account.UserSession;
import com.veltalor.jw.model.ApiResponse;
import com.veltalor.jw.model.GoodsSummary;
import com.veltalor.jw.model.HomeData;
import com.veltalor.jw.model.PageResult;
import com.veltalor.jw.util.LoadMoreUtils;
import com.veltalor.jw.util.StringUtils;
import com.veltalor.jw.widget.recycler.EndlessScrollListener;
import com.veltalor.jw.widget.recycler.WrapperAdapter;
import com.veltalor.jw.widget.recycler.HeaderSpanSizeLookup;
import com.veltalor.jw.widget.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

public class GoodsFavoriteFragment extends FragmentSupport implements
        ApiCallback {

    /**
     * Null unless onAttach received a GoodsFavoriteActivity.
     */
    GoodsFavoriteActivity activity;
    @BindView(id = R.id.list_goods)
    RecyclerView mRecyclerView;

	@BindView(id = R.id.view_loading)
	private View mLoading;

	@BindView(id = R.id.view_null)
	private View mNullView;

	private GoodsAdapter adapter;

    GoodsApi goodsLoader;

    /**
     * One-based page last requested; 1 means replace, higher means append.
     */
    int pageIndex = 1;
    /**
     * Read once in initData and reused for every page request.
     */
    int userId;
    int total;

    /**
     * The adapter holds this same list, so it is only cleared and filled in place.
     */
    private List<GoodsSummary> goodsList = new ArrayList<GoodsSummary>();

    private EndlessScrollListener scrollListener = new GoodsFavoriteLoadMoreListener(
            this);

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // This screen has no header, so only the grid layout is inflated.
        return View.inflate(activity, R.layout.fragment_goods_favorite, null);
    }

    /**
     * 上拉加载
     */
    public void setPageIndex(int page) {
        // Kept before the request so onResult appends and onError can roll it back by one.
        pageIndex = page;
        goodsLoader.loadCollectList(userId, pageIndex);
    }

    @Override
    public void onResult(String url, Object t) {
        // Runs for every URL, not only the collect list.
        activity.dismissLoading();
        if (url.endsWith(ApiUrls.COLLECT_LIST)) {
            if (t instanceof HomeData) {
				HomeData homeData = (HomeData) t;
                PageResult<GoodsSummary> result = homeData.getPageObj();
                // A page with items updates total whatever the page number; page 1 also hides the
                // empty view.
                if (!StringUtils.isEmpty(result.getData())) {
                    total = result.getAllPage();
                    if (pageIndex == 1) {
						mNullView.setVisibility(View.GONE);
                        total = result.getAllPage();
                        goodsList.clear();
                        goodsList.addAll(result.getData());
                        mLoading.setVisibility(View.GONE);
                    } else {
                        goodsList.addAll(result.getData());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty later page keeps what is shown, e.g. 12 items and an empty page 2
                    // leave all 12; only an empty first page clears the grid.
                    if (pageIndex == 1){
                        goodsList.clear();
						// The adapter is told of the clear before the empty view is shown, so no
						// stale cells remain.
						adapter.notifyDataSetChanged();
						mNullView.setVisibility(View.VISIBLE);
					}
					mLoading.setVisibility(View.GONE);
                }

                // The footer is reset for both filled and empty pages.
                LoadMoreUtils.setFooterState(mRecyclerView, LoadMoreState.Normal);
            } else if (t instanceof ApiResponse) {
                // An error body only shows its message.
                ApiResponse response = (ApiResponse) t;
				ToastUtils.show(activity, response.getMsg());
            }
        }
    }

    @Override
    public void onError(String url, String errno, String strMsg) {
        // Only collect-list errors are shown. A failed later page is asked for again at the next
        // scroll.
        if (url.endsWith(ApiUrls.COLLECT_LIST)) {
			ToastUtils.show(activity, strMsg);
			mLoading.setVisibility(View.GONE);
			if (pageIndex > 1)
				pageIndex--;
			LoadMoreUtils.setFooterState(mRecyclerView, LoadMoreState.Normal);
		}
    }

    @Override
    protected void initData() {
        super.initData();
		userId = UserSession.getUserId();
        goodsLoader = new GoodsApi(activity);
        goodsLoader.setListener(this);
        adapter = new GoodsAdapter(activity, goodsList);
        WrapperAdapter mWrapperAdapter = new WrapperAdapter(adapter);
        mRecyclerView.setAdapter(mWrapperAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(
                (WrapperAdapter) mRecyclerView.getAdapter(),
                gridLayoutManager.getSpanCount()));
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setOnScrollListener(scrollListener);
        // The first request uses pageIndex 1.
        goodsLoader.loadCollectList(userId, pageIndex);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof GoodsFavoriteActivity) {
            activity = (GoodsFavoriteActivity) context;
        }
    }
}
