/*
 * Caches the home-page recommend data (banners, functions, promotions and goods grouped by
 * category) in static lists that the callbacks in this package fill after each request posted
 * through xUtils. Promotion and goods replies also rebuild a single flat row list for display and
 * stamp the time used by the stale checks. Goods are paged: currPage holds the last page received
 * and drives the next request.
 */
package com.veltalor.jw.home.data;

import com.veltalor.jw.common.DebugLog;
import com.veltalor.jw.config.ApiUrls;
import com.veltalor.jw.home.model.BannerModel;
import com.veltalor.jw.home.model.CategoryGoods;
import com.veltalor.jw.home.model.ClassifyModel;
import com.veltalor.jw.home.model.FunctionModel;
import com.veltalor.jw.home.model.PromotionModel;
import com.veltalor.jw.webinterface.core.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class RecommendCache {

    static List<BannerModel> banners = new ArrayList<>();

    static List<FunctionModel> functions = new ArrayList<>();

    static List<PromotionModel> promotions = new ArrayList<>();

    static List<CategoryGoods> categoryGoods = new ArrayList<>();

    /**
     * Last page number from a successful goods reply; 0 until one arrives.
     */
    static int currPage;

    /**
     * Flattened display rows: ClassifyModel headers, each followed by its items.
     */
    private static List<Object> rows = new ArrayList<>();

    /**
     * Millisecond time of the last successful promotion reply; 0 means none yet, which makes the
     * stale check true.
     */
    static long promotionUpdatedAt = 0;

    static long goodsUpdatedAt = 0;

    /**
     * 请求物品并填充数据缓存
     *
     * @param isRefresh 是否是刷新
     */
    public static void requestGoodsList(boolean isRefresh) {
        logRecommend("queryGoodsList request. isRefresh: " + isRefresh + "  currPage: " + currPage);
        ApiRequest r = new ApiRequest(ApiUrls.QUERY_GOODS_LIST);
        // A refresh asks for page 0 and its reply clears the goods; otherwise the page after
        // currPage is requested and appended.
        r.addParam("currPage", isRefresh ? 0 : currPage + 1);
        x.http().post(r.build(), new GoodsListCallback(101005, isRefresh));
    }

    public static boolean isEmpty() {
        // True only when all four lists are empty, so any single filled list counts as content.
        return banners.size() == 0
                && functions.size() == 0
                && promotions.size() == 0
                && categoryGoods.size() == 0;
    }

    public static List<BannerModel> getBanners() {
        return banners;
    }

    static void logRecommend(String text) {
        DebugLog.log("Recommend", text);
    }

    public static List<FunctionModel> getFunctions() {
        return functions;
    }


    /**
     * Returns the flattened rows, not the categoryGoods list.
     */
    public static List<Object> getDisplayItems() {
        return rows;
    }

    /**
     * 请求 Banner 列表
     */
    public static void requestBanners() {
        ApiRequest r = new ApiRequest(ApiUrls.QUERY_BANNER_LIST);
        x.http().post(r.build(), new BannerCallback(101002));
    }

    /**
     * 请求推荐的功能列表
     */
    public static void requestFunctions() {
        ApiRequest r = new ApiRequest(ApiUrls.QUERY_FUNCTION_LIST);
        x.http().post(r.build(), new FunctionCallback(101003));
    }

    /**
     * 请求促销列表
     */
    public static void requestPromotions() {
        ApiRequest r = new ApiRequest(ApiUrls.QUERY_PROMOTION_LIST);
        x.http().post(r.build(), new PromotionCallback(101004));
    }

    // 超过 300 秒视为过期
    public static boolean isPromotionStale() {
        long now = System.currentTimeMillis();
        long interval = now - promotionUpdatedAt;
        // Integer division drops the remainder: 300999 ms gives 300 s and is not stale, while
        // 301000 ms is.
        long seconds = interval / 1000;
        return seconds > 300;
    }

    public static boolean isGoodsStale() {
        long now = System.currentTimeMillis();
        // Same 300-second rule, measured from the last successful goods reply.
        long interval = now - goodsUpdatedAt;
        long seconds = interval / 1000;
        return seconds > 300;
    }

    public static void buildDisplayItems() {
        rows.clear();

        // The Discovery header with id -1 is added only when there are promotions.
        if (promotions.size() != 0) {
            rows.add(new ClassifyModel(-1, "发现好货 Discovery"));
        }
        rows.addAll(promotions);

        // Each category adds a header from its type id and name, then its goods; the rows are
        // rebuilt from scratch on each call.
        for (CategoryGoods cg : categoryGoods) {
            rows.add(new ClassifyModel(cg.getTypeId(), cg.getTypeName()));
            rows.addAll(cg.getGoodsList());
        }
    }
}
