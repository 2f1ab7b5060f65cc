/*
 * Shows goods search results in a two-column grid with a filter bar for hot sort, price sort and
 * brand. The query state (keyword, typeId, brandId, sortType, pageIndex) lives in fields that
 * start from the "key", "typeId" and "brandId" intent extras. Every request through loadGoods or
 * setBrandId sends that state as it stands. onClick changes sortType and resets pageIndex before
 * reloading, and onResult replaces goodsList on page 1 or appends on later pages. The first
 * goods-list reply also fills brandList and builds the BrandPopup, which is given this fragment.
 */
package com.veltalor.jw.app.fragment.goods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.app.activity.GoodsActivity;
import com.veltalor.jw.app.adapter.GoodsAdapter;
import com.veltalor.jw.app.fragment.FragmentSupport;
import com.veltalor.jw.app.widget.popup.BrandPopup;
import com.veltalor.jw.app.widget.LoadMoreState;
import com.veltalor.jw.callback.ApiCallback;
import com.veltalor.jw.callback.request.GoodsApi;
import com.veltalor.jw.config.ApiUrls;
import com.veltalor.jw.home.model.Brand;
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

public class GoodsFragment extends FragmentSupport implements
        ApiCallback {

    /**
     * Null unless onAttach received a GoodsActivity.
     */
    GoodsActivity activity;

    @BindView(id = R.id.list_goods)
    RecyclerView mRecyclerView;

    @BindView(id = R.id.view_filter)
    private View mFilterView;

    @BindView(click = true, id = R.id.view_price_sort)
    private TextView mSortPriceView;

    @BindView(click = true, id = R.id.text_hot_sort)
    private TextView mSortHot;

    @BindView(id = R.id.text_price_sort)
    private TextView mSortPrice;

    @BindView(id = R.id.img_price_sort_up)
    private ImageView mImgUp;

    @BindView(id = R.id.img_price_sort_down)
    private ImageView mImgDown;

    @BindView(click = true, id = R.id.text_brand_search)
    private TextView mSortBrand;

    @BindView(id = R.id.view_null_goods)
    private View mNullView;

    @BindView(id = R.id.view_loading)
    private View mLoading;

    private GoodsAdapter adapter;

    private BrandPopup brandPopup;

    GoodsApi goodsLoader;

    /**
     * Starts from the "brandId" extra, -1 when absent, and is sent as is with every request.
     */
    Integer brandId;
    String keyword;

    /**
     * One-based page last requested; every new query sets it back to 1 so the reply replaces the
     * list.
     */
    int pageIndex = 1;
    int total;
    int typeId;
    /**
     * -1 for hot sort; price taps switch it between 2 and 1.
     */
    int sortType = -1;

    /**
     * Built once from the first goods-list reply with an added first entry of id -1, then kept for
     * the popup.
     */
    private List<Brand> brandList = new ArrayList<>();
    private List<GoodsSummary> goodsList = new ArrayList<>();

    private EndlessScrollListener scrollListener = new GoodsLoadMoreListener(
            this);

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return View.inflate(activity, R.layout.fragment_goods_result, null);
    }

    /**
     * 品牌选择
     */
    public void setBrandId(int id) {
        // Changing brand restarts at page 1 so the reply replaces the list; sortType and keyword
        // are kept.
        brandId = id;
        pageIndex = 1;
        goodsLoader.loadGoodsList(pageIndex, typeId, sortType, brandId,
                keyword);
    }

    @Override
    public void onResult(String url, Object t) {
        // Runs for every URL, including ones ignored below.
        activity.dismissLoading();
        if (url.endsWith(ApiUrls.GOODS_LIST)) {
            if (t instanceof HomeData) {
                HomeData homeData = (HomeData) t;
                PageResult<GoodsSummary> result = homeData.getPageObj();
                // Filled only while empty, so later replies add no duplicates; e.g. a first reply
                // with 5 brands gives 6 entries, and later replies leave it at 6.
                if (StringUtils.isEmpty(brandList)) {
                    Brand brand = new Brand();
                    brand.setBrandId(-1);
                    brand.setBrandName("全部品牌");
                    brand.setIndex(typeId);
                    brandList.add(brand);
                    brandList.addAll(homeData.getBrandList());
                }
                // Made once and given brandList, so it exists only after the first goods-list
                // reply.
                if (brandPopup == null) {
                    brandPopup = new BrandPopup(activity, this, brandList);
                }
                // Null data only hides the loading view; goodsList, the empty view and the filter
                // bar stay as they were.
                if (result.getData() != null) {
                    // On page 1, an empty result empties the list, shows the empty view and hides
                    // the filter bar. Otherwise the list is replaced and the filter bar is shown.
                    if (pageIndex == 1) {
                        if (StringUtils.isEmpty(result.getData())) {
                            total = result.getAllPage();
                            goodsList.clear();
                            mNullView.setVisibility(View.VISIBLE);
                            mFilterView.setVisibility(View.GONE);
                            mLoading.setVisibility(View.GONE);
                        } else {
                            total = result.getAllPage();
                            goodsList.clear();
                            goodsList.addAll(result.getData());
                            mNullView.setVisibility(View.GONE);
                            mFilterView.setVisibility(View.VISIBLE);
                            mLoading.setVisibility(View.GONE);
                        }
                    } else {
                        // Later pages append without touching the empty view or the filter bar.
                        goodsList.addAll(result.getData());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    mLoading.setVisibility(View.GONE);
                }
                // The footer is reset after every page reply.
                LoadMoreUtils.setFooterState(mRecyclerView, LoadMoreState.Normal);
            } else if (t instanceof ApiResponse) {
                // Unlike the other goods screens, an error body here also hides the loading view.
                ApiResponse response = (ApiResponse) t;
                ToastUtils.show(activity, response.getMsg());
                mLoading.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onError(String url, String errno, String strMsg) {
        // Only goods-list errors are shown. A failed later page is asked for again at the next
        // scroll.
        if (url.endsWith(ApiUrls.GOODS_LIST)) {
            ToastUtils.show(activity, strMsg);
            // Calls the host's dismissLoading again, as onResult also does.
            activity.dismissLoading();
            mLoading.setVisibility(View.GONE);
            if (pageIndex > 1)
                pageIndex--;
            LoadMoreUtils.setFooterState(mRecyclerView, LoadMoreState.Normal);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The keyword may be null when the extra is missing; it is passed on unchanged.
        keyword = activity.getIntent().getStringExtra("key");
        typeId = activity.getIntent().getIntExtra("typeId", -1);
        brandId = activity.getIntent().getIntExtra("brandId", -1);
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
        // The first request goes out with page 1 and sortType -1.
        goodsLoader.loadGoodsList(pageIndex, typeId, sortType, brandId,
                keyword);
    }

    /**
     * Sends the current fields without resetting pageIndex; a new query has to set pageIndex to 1
     * first, as onClick does.
     */
    public void loadGoods() {
        goodsLoader.loadGoodsList(pageIndex, typeId, sortType, brandId,
                keyword);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof GoodsActivity) {
            activity = (GoodsActivity) context;
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The clicked option is drawn in home_bottom_text_c and the other two in textcolor.
        switch (v.getId()) {
            case R.id.text_hot_sort:
                // Hot sort restores -1 and page 1, resets both arrows and reloads.
                sortType = -1;
                pageIndex = 1;
                mSortHot.setTextColor(ContextCompat.getColor(activity,R.color.home_bottom_text_c));
                mSortPrice.setTextColor(ContextCompat.getColor(activity,R.color.textcolor));
                mSortBrand.setTextColor(ContextCompat.getColor(activity,R.color.textcolor));
                mImgUp.setImageResource(R.drawable.search_priceup_out);
                mImgDown.setImageResource(R.drawable.search_pricedown_out);
                loadGoods();
                activity.showLoading();
                break;
            case R.id.view_price_sort:
                pageIndex = 1;
                // Each price tap flips the order: from -1 or 1 it goes to 2 with the up arrow lit,
                // and from 2 it goes to 1 with the down arrow lit; e.g. three taps give 2, 1, 2.
                if (sortType == 2) {
                    sortType = 1;
                    // as desc
					mImgUp.setImageResource(R.drawable.search_priceup_out);
					mImgDown.setImageResource(R.drawable.search_pricedown_click);
                } else {
                    sortType = 2;
                    mImgUp.setImageResource(R.drawable.search_priceup_click);
                    mImgDown.setImageResource(R.drawable.search_pricedown_out);
                }
                mSortHot.setTextColor(ContextCompat.getColor(activity,R.color.textcolor));
                mSortPrice.setTextColor(ContextCompat.getColor(activity,R.color.home_bottom_text_c));
                mSortBrand.setTextColor(ContextCompat.getColor(activity,R.color.textcolor));
                loadGoods();
                activity.showLoading();
                break;
            case R.id.text_brand_search:
                // The brand tap only clears the sort and opens the popup; nothing reloads here, so
                // the next setBrandId sends sortType -1 at page 1.
                sortType = -1;
                mSortHot.setTextColor(ContextCompat.getColor(activity,R.color.textcolor));
                mSortPrice.setTextColor(ContextCompat.getColor(activity,R.color.textcolor));
                mSortBrand.setTextColor(ContextCompat.getColor(activity,R.color.home_bottom_text_c));
                mImgUp.setImageResource(R.drawable.search_priceup_out);
                mImgDown.setImageResource(R.drawable.search_pricedown_out);
                // brandPopup stays null until the first goods-list reply, so a tap before then
                // shows a toast instead.
                if (brandPopup != null)
                    brandPopup.showAsDropDown(mSortBrand);
                else {
                    ToastUtils.show(activity, "没有可选品牌");
                }
                break;
        }
    }
}
