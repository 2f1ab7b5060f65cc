/*
 * Shows the home tab: a header with a banner carousel and a row of function shortcuts above a
 * recommended-goods list, with pull-to-refresh and endless loading. All data lives in
 * RecommendCache. The fragment sends requests and learns of replies through registered messages,
 * each of which redraws the part it covers. pendingLoads counts unanswered requests; if the cache
 * is still empty after the last reply, the spinner gives way to the error view. The load-more and
 * banner-click listeners read this fragment's recycler view and lastPageLoaded flag.
 */
package com.veltalor.jw.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.veltalor.jw.R;
import com.veltalor.jw.app.activity.SearchActivity;
import com.veltalor.jw.app.widget.LoadMoreState;
import com.veltalor.jw.app.widget.MySwipeToRefresh;
import com.veltalor.jw.common.DebugLog;
import com.veltalor.jw.common.ui.BaseFragment;
import com.veltalor.jw.home.adapter.RecommendAdapter;
import com.veltalor.jw.home.data.RecommendCache;
import com.veltalor.jw.home.model.FunctionModel;
import com.veltalor.jw.util.LoadMoreUtils;
import com.veltalor.jw.util.NetworkUtil;
import com.veltalor.jw.widget.recycler.EndlessScrollListener;
import com.veltalor.jw.widget.recycler.HeaderAttacher;
import com.veltalor.jw.widget.recycler.WrapperAdapter;
import com.veltalor.jw.widget.convenientbanner.BannerGravity;
import com.veltalor.jw.widget.convenientbanner.ConvenientBanner;
import com.veltalor.jw.widget.convenientbanner.listener.BannerItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeUI extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.loading)
    private View mLoading;
    @ViewInject(R.id.error_root)
    private View mErrorRoot;
    @ViewInject(R.id.layout_function)
    private LinearLayout mLayoutFunction;
    @ViewInject(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.refresh_view)
    private MySwipeToRefresh mRefreshView;
    @ViewInject(R.id.banner)
    private ConvenientBanner mBanner;
    private View headerView;
    private RecommendAdapter adapter;
    /**
     * Set from arg2 of a successful 101005 reply. Once true, scrolling to the end shows the end
     * footer instead of requesting more.
     */
    boolean lastPageLoaded;

    private EndlessScrollListener loadMoreListener = new HomeLoadMoreListener(this);

    private BannerItemClickListener bannerListener = new BannerClickListener(this);
    /**
     * Requests sent but not yet answered. updateLoadingState and onRefresh set it, and every
     * registered message decrements it.
     */
    private int pendingLoads;

    /**
     * The first call builds the pages from a copy of the cached banners. Later calls refill the
     * banner's own data list in place and refresh its pages.
     */
    private void loadBanner(boolean firstTime) {
        if (firstTime) {
            mBanner.setPages(new BannerHolderCreator(this), new ArrayList<Object>(RecommendCache.getBanners()));
            mBanner.setIndicatorIcons(new int[]{R.drawable.home_change_out, R.drawable.home_change_click});
            mBanner.setIndicatorAlign(BannerGravity.CENTER_HORIZONTAL);
            mBanner.setOnItemClickListener(bannerListener);
        } else {
            mBanner.getDatas().clear();
            mBanner.getDatas().addAll(RecommendCache.getBanners());
            mBanner.refreshPages();
        }
        // Auto-turn every 3000 ms and looping only with two or more pages; a single banner stays
        // still.
        if (mBanner.getDatas().size() > 1) {
            mBanner.startAutoTurn(3000L);
            mBanner.setCanLoop(true);
        } else {
            mBanner.setCanLoop(false);
        }
    }

    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        // 设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // New goods reach the screen when handleMessage calls notifyDataSetChanged on this
        // adapter.
        adapter = new RecommendAdapter(getHostActivity(), RecommendCache.getDisplayItems());
        WrapperAdapter wAdapter = new WrapperAdapter(adapter);
        mRecyclerView.setAdapter(wAdapter);
        // The header must already be inflated and injected, because the banner and function row
        // used below live in it.
        HeaderAttacher.addHeaderView(mRecyclerView, headerView);
        mRefreshView.setOnRefreshListener(this);
        mRecyclerView.setOnScrollListener(loadMoreListener);
        loadBanner(true);
        loadFunctionButtons();
    }

    private void updateLoadingState() {
        // The counter is reset, then raised once for each part that is missing or stale. Example:
        // no banners and stale goods, but functions and promotions present, gives 2.
        pendingLoads = 0;
        if (isNetworkAvailable()) {
            mErrorRoot.setVisibility(View.GONE);
            if (RecommendCache.getBanners().size() == 0) {
                RecommendCache.requestBanners();
                pendingLoads++;
            }
            if (RecommendCache.getFunctions().size() == 0) {
                RecommendCache.requestFunctions();
                pendingLoads++;
            }
            if (RecommendCache.isPromotionStale()) {
                RecommendCache.requestPromotions();
                pendingLoads++;
            }
            if (RecommendCache.isGoodsStale()) {
                RecommendCache.requestGoodsList(true);
                pendingLoads++;
            }
            // The full-screen spinner appears only when nothing is cached; otherwise cached
            // content stays visible while requests run.
            if (RecommendCache.isEmpty()) {
                mLoading.setVisibility(View.VISIBLE);
            } else {
                mLoading.setVisibility(View.GONE);
            }
        } else {
            mLoading.setVisibility(View.GONE);
            // Offline with cached content changes nothing, so the old content stays on screen.
            if (RecommendCache.isEmpty()) {
                mErrorRoot.setVisibility(View.VISIBLE);
                mRefreshView.setVisibility(View.GONE);
            }
        }
    }

    private void loadFunctionButtons() {
        // Cleared first so a call after a functions reply does not add duplicate buttons.
        mLayoutFunction.removeAllViews();
        List<FunctionModel> functions = RecommendCache.getFunctions();
        if (functions.size() == 0) {
            mLayoutFunction.setVisibility(View.GONE);
        } else {
            mLayoutFunction.setVisibility(View.VISIBLE);
            for (FunctionModel f : functions) {
                FunctionItemView item = new FunctionItemView(getActivity(), f);
                // Each shortcut gets weight 1, so all share the row equally.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                item.getRootView().setLayoutParams(params);
                mLayoutFunction.addView(item.getRootView());
            }
        }
    }

    @Event({R.id.reload, R.id.text_search})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.reload:
                onRefresh();
                break;
            case R.id.text_search:
                getHostActivity().startActivity(new Intent(getHostActivity(), SearchActivity.class));
                break;
        }
    }

    /**
     * Reply codes registered in onCreate. Every one of them counts against pendingLoads in
     * handleMessage.
     */
    private final static int[] refreshMessages = {
            101002,
            101003,
            101005,
            101004
    };

    @Override
    protected boolean handleMessage(Message message) {
        DebugLog.log("devlog", "loading count: " + (this.pendingLoads));
        // Decremented for every registered message before the switch, whatever its code or result.
        pendingLoads--;
        if (!RecommendCache.isEmpty()) {
            mRefreshView.setVisibility(View.VISIBLE);
            mLoading.setVisibility(View.GONE);
            mErrorRoot.setVisibility(View.GONE);
        } else {
            // The error view appears only after the last outstanding reply, and only if that reply
            // failed (arg1 not 1); its obj is shown as the toast text. Example: two requests
            // pending and both fail; the first leaves the count at 1 and shows nothing, the second
            // reaches 0 and shows the error.
            if (pendingLoads == 0) {
                mLoading.setVisibility(View.GONE);
                if (message.arg1 != 1) {
                    mErrorRoot.setVisibility(View.VISIBLE);
                    mRefreshView.setVisibility(View.GONE);
                    showToast((String)message.obj);
                }
            }
        }
        switch (message.what) {
            case 101002:
                if (message.arg1 == 1) {
                    loadBanner(false);
                }
                break;
            case 101003:
                if (message.arg1 == 1) {
                    loadFunctionButtons();
                }
                break;
            case 101004:
                mRefreshView.setRefreshing(false);
                if (message.arg1 == 1) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case 101005:
                mRefreshView.setRefreshing(false);
                // The footer is reset on success and failure alike, so scrolling to the end again
                // can retry a failed page.
                LoadMoreUtils.setFooterState(mRecyclerView, LoadMoreState.Normal);
                if (message.arg1 == 1) {
                    // An arg2 of 1 marks the last page.
                    lastPageLoaded = (message.arg2 == 1);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
        return super.handleMessage(message);
    }

    public void scrollToTop() {
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMessages(refreshMessages);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ui_home, null);
        headerView = inflater.inflate(R.layout.custom_home_header, null);
        x.view().inject(this, rootView);
        x.view().inject(this, headerView);
        initRecyclerView();
        updateLoadingState();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // mBanner is only injected in onCreateView, so it can still be null here.
        if (null != mBanner) {
            mBanner.stopAutoTurn();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same two-or-more-pages rule as loadBanner.
        if (null != mBanner && mBanner.getDatas().size() > 1) {
            mBanner.startAutoTurn(3000L);
        }
    }

    @Override
    public void onRefresh() {
        if (NetworkUtil.isAvailable(getContext())) {
            RecommendCache.requestBanners();
            RecommendCache.requestFunctions();
            RecommendCache.requestPromotions();
            RecommendCache.requestGoodsList(true);
            // Counts the four requests just sent. The reload button also goes through this method.
            this.pendingLoads = 4;
        } else {
            // No request was sent, so no reply will stop the pull spinner; it is stopped here.
            mRefreshView.setRefreshing(false);
            showToast(R.string.common_network_unavailable);
        }
    }
}
