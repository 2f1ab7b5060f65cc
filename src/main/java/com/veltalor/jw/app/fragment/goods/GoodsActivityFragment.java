/*
 * Shows the goods of one activity, chosen by the "activityId" intent extra, as a two-column grid
 * under a header image taken from the "imgUrl" extra. onAttach must capture the host before
 * inflaterView and initData use it. inflaterView must create headerView before initData attaches
 * it. initData makes this fragment the GoodsApi callback and asks for page 1. Replies come back
 * through onResult and onError, which replace or extend goodsList depending on pageIndex, and
 * setPageIndex is the entry for asking for a later page.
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
import com.veltalor.jw.app.activity.GoodsActivityActivity;
import com.veltalor.jw.app.adapter.GoodsAdapter;
import com.veltalor.jw.app.fragment.FragmentSupport;
import com.veltalor.jw.app.widget.LoadMoreState;
import com.veltalor.jw.callback.ApiCallback;
import com.veltalor.jw.callback.request.GoodsApi;
import com.veltalor.jw.config.ApiUrls;
import com.veltalor.jw.model.ApiResponse;
import com.veltalor.jw.model.GoodsSummary;
import com.veltalor.jw.model.PageResult;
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

public class GoodsActivityFragment extends FragmentSupport implements
        ApiCallback {

    /**
     * Stays null if the host is not a GoodsActivityActivity, because onAttach assigns it only for
     * that type.
     */
    GoodsActivityActivity activity;
    @BindView(id = R.id.list_goods)
    RecyclerView mRecyclerView;

	@BindView(id = R.id.view_loading)
	private View mLoading;

	private View headerView;
	private View headerImage;

	private GoodsAdapter adapter;

    GoodsApi goodsLoader;

    /**
     * One-based number of the page last asked for: 1 makes onResult replace goodsList, and
     * anything higher makes it append.
     */
    int pageIndex = 1;
    int total;

    int activityId;
    
    private KJBitmap imageLoader;

    /**
     * The same list object is handed to GoodsAdapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than reassigned.
     */
    private List<GoodsSummary> goodsList = new ArrayList<GoodsSummary>();

    private EndlessScrollListener scrollListener = new GoodsActivityLoadMoreListener(
            this);

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with the host as context, so onAttach has to have run first.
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
        // The page is stored before the request so the reply is treated as an append and a failure
        // can step back; e.g. a failed setPageIndex(3) leaves pageIndex at 2.
        pageIndex = page;
        goodsLoader.loadActivityGoods(activityId, pageIndex);
    }

    @Override
    public void onResult(String url, Object t) {
        // Runs for every URL, including replies this fragment otherwise ignores.
        activity.dismissLoading();
        if (url.endsWith(ApiUrls.ACTIVITY_GOODS)) {
            if (t instanceof PageResult<?>) {
                PageResult<GoodsSummary> result = (PageResult<GoodsSummary>) t;
                total = result.getAllPage();
                if (result.getData() != null) {
                    // E.g. with 30 items on screen and a page-1 reply of 10, the list ends with
                    // those 10; a page-2 reply of 10 would give 40.
                    if (pageIndex == 1) {
                        goodsList.clear();
                        goodsList.addAll(result.getData());
                        mLoading.setVisibility(View.GONE);
                    } else {
                        goodsList.addAll(result.getData());
                    }
                    adapter.notifyDataSetChanged();
                } else
					mLoading.setVisibility(View.GONE);

                // The footer goes back to Normal whether or not the page held data.
                LoadMoreUtils.setFooterState(mRecyclerView, LoadMoreState.Normal);
            } else if (t instanceof ApiResponse) {
                // A plain ApiResponse only shows its message; the list and loading view stay as
                // they are.
                ApiResponse response = (ApiResponse) t;
				ToastUtils.show(activity, response.getMsg());
            }
        }
    }

    @Override
    public void onError(String url, String errno, String strMsg) {
        // Errors for other URLs are ignored. A failed later page is asked for again at the next
        // scroll.
        if (url.endsWith(ApiUrls.ACTIVITY_GOODS)) {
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
		// -1 is sent to the API when the extra is missing.
		activityId = activity.getIntent().getIntExtra("activityId", -1);
        goodsLoader = new GoodsApi(activity);
        goodsLoader.setListener(this);
        adapter = new GoodsAdapter(activity, goodsList);
        WrapperAdapter mWrapperAdapter = new WrapperAdapter(adapter);
        mRecyclerView.setAdapter(mWrapperAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        // The lookup reads the wrapper back from the RecyclerView, so setAdapter has to come
        // before this.
        gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(
                (WrapperAdapter) mRecyclerView.getAdapter(),
                gridLayoutManager.getSpanCount()));
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setOnScrollListener(scrollListener);
        // pageIndex still holds its initial 1 here.
        goodsLoader.loadActivityGoods(activityId, pageIndex);

		HeaderAttacher.addHeaderView(mRecyclerView, headerView);
		String imgUrl = activity.getIntent().getStringExtra("imgUrl");
		imageLoader.display(headerImage, imgUrl);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof GoodsActivityActivity) {
            activity = (GoodsActivityActivity) context;
        }
    }
}
