/*
 * Shows the goods of one banner as a two-column grid under a header image, using the "activityId"
 * and "imgUrl" intent extras. Each reply arrives as a HomeData whose getPageObj holds the page of
 * GoodsSummary items. onAttach captures the GoodsBannerActivity host, inflaterView builds the
 * header view, and initData attaches the header and asks for page 1. setPageIndex asks for later
 * pages. A page-1 reply replaces goodsList, and later replies append to it.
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
import com.veltalor.jw.app.activity.GoodsBannerActivity;
import com.veltalor.jw.app.adapter.GoodsAdapter;
import com.veltalor.jw.app.fragment.FragmentSupport;
import com.veltalor.jw.app.widget.LoadMoreState;
import com.veltalor.jw.callback.ApiCallback;
import com.veltalor.jw.callback.request.GoodsApi;
import com.veltalor.jw.config.ApiUrls;
import com.veltalor.jw.model.ApiResponse;
import com.veltalor.jw.model.HomeData;
import com.veltalor.jw.model.PageResult;
import com.veltalor.jw.model.GoodsSummary;
import com.veltalor.jw.util.LoadMoreUtils;
import com.veltalor.jw.widget.recycler.EndlessScrollListener;
import com.veltalor.jw.widget.recycler.HeaderAttacher;
import com.veltalor.jw.widget.recycler.WrapperAdapter;
import com.veltalor.jw.widget.recycler.HeaderSpanSizeLookup;
import com.veltalor.jw.widget.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.ui.BindView;

public class GoodsBannerFragment extends FragmentSupport implements
        ApiCallback {

    /**
     * Stays null unless the host is a GoodsBannerActivity.
     */
    GoodsBannerActivity activity;
    @BindView(id = R.id.list_goods)
    RecyclerView mRecyclerView;

	@BindView(id = R.id.view_loading)
	private View mLoading;

	private View headerView;
	private View headerImage;

	private GoodsAdapter adapter;

    GoodsApi goodsLoader;

    /**
     * One-based page last requested; it decides between replace and append in onResult and is
     * stepped back on failure.
     */
    int pageIndex = 1;
    /**
     * Set only from a page-1 reply, so later pages never change it.
     */
    int total;

    int activityId;
    
    private KJBitmap imageLoader;

    /**
     * Shared by reference with GoodsAdapter; it is edited in place before each
     * notifyDataSetChanged.
     */
    private List<GoodsSummary> goodsList = new ArrayList<GoodsSummary>();

    private EndlessScrollListener scrollListener = new GoodsBannerLoadMoreListener(
            this);

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = View.inflate(activity, R.layout.fragment_goods_favorite,
                null);
        headerView = View.inflate(activity, R.layout.view_header_goods_activity, null);		
		headerImage = headerView.findViewById(R.id.img_header);
        return view;
    }

    /**
     * 上拉加载
     */
    public void setPageIndex(int page) {
        // Stored before the request; if it fails, onError steps it back by one, e.g. from 4 to 3,
        // so that page is asked for again.
        pageIndex = page;
        goodsLoader.loadBannerGoods(activityId, pageIndex);
    }

    @Override
    public void onResult(String url, Object t) {
        // Called for every URL, even ones the checks below skip.
        activity.dismissLoading();
        if (url.endsWith(ApiUrls.BANNER_GOODS)) {
            if (t instanceof HomeData) {
                HomeData homeData = (HomeData) t;
                // The page sits inside the HomeData wrapper, not in t itself.
                PageResult<GoodsSummary> result = homeData.getPageObj();
		        if (result.getData() != null) {
                    // Page 1 replaces the list and hides the loading view; otherwise items are
                    // added, e.g. 20 shown plus a page-3 reply of 10 gives 30.
                    if (pageIndex == 1) {
                        total = result.getAllPage();
						goodsList.clear();
                        goodsList.addAll(result.getData());
                        mLoading.setVisibility(View.GONE);
                    } else {
                        goodsList.addAll(result.getData());
                    }
                    adapter.notifyDataSetChanged();
                } else
					mLoading.setVisibility(View.GONE);

                // Reset to Normal after any page reply, with or without data.
                LoadMoreUtils.setFooterState(mRecyclerView, LoadMoreState.Normal);
            } else if (t instanceof ApiResponse) {
                // An error body only raises a toast; the list is not touched.
                ApiResponse response = (ApiResponse) t;
				ToastUtils.show(activity, response.getMsg());
            }
        }
    }

    @Override
    public void onError(String url, String errno, String strMsg) {
        // Only banner-goods errors are shown. A failed later page is asked for again at the next
        // scroll.
        if (url.endsWith(ApiUrls.BANNER_GOODS)) {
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
		imageLoader = new KJBitmap();
		// -1 when the extra is missing; it is still passed to loadBannerGoods.
		activityId = activity.getIntent().getIntExtra("activityId", -1);
        goodsLoader = new GoodsApi(activity);
        goodsLoader.setListener(this);
        adapter = new GoodsAdapter(activity, goodsList);
        WrapperAdapter mWrapperAdapter = new WrapperAdapter(adapter);
        mRecyclerView.setAdapter(mWrapperAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        // Reads the adapter back from mRecyclerView, so the wrapper must already be set.
        gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(
                (WrapperAdapter) mRecyclerView.getAdapter(),
                gridLayoutManager.getSpanCount()));
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setOnScrollListener(scrollListener);
        goodsLoader.loadBannerGoods(activityId, pageIndex);

		// The header is added only after the wrapper adapter is in place on mRecyclerView.
		HeaderAttacher.addHeaderView(mRecyclerView, headerView);
		String imgUrl = activity.getIntent().getStringExtra("imgUrl");
		// The URL from the "imgUrl" extra is loaded by KJBitmap into the header's img_header view.
		imageLoader.display(headerImage, imgUrl);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof GoodsBannerActivity) {
            activity = (GoodsBannerActivity) context;
        }
    }
}
