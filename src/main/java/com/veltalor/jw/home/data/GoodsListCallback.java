/*
 * Handles one page of the goods list. On state 1 it records the fetch time and page number, clears
 * the goods first when the request was a refresh, appends the page's categories and rebuilds the
 * recommend rows. It then dispatches the state with a flag telling whether more pages remain.
 */
package com.veltalor.jw.home.data;

import com.veltalor.jw.common.MessageDispatcher;
import com.veltalor.jw.home.model.CategoryGoods;
import com.veltalor.jw.model.PageResult;
import com.veltalor.jw.webinterface.core.ApiCallback;

final class GoodsListCallback extends ApiCallback<PageResult<CategoryGoods>> {

    /**
     * True when the request asked for page 0; set from RecommendCache.requestGoodsList.
     */
    final boolean refresh;

    GoodsListCallback(int identifier, boolean refresh) {
        super(identifier);
        this.refresh = refresh;
    }

    @Override
    public void onResult(int state, String message, PageResult<CategoryGoods> data, String extra) {
        RecommendCache.logRecommend("queryGoodsList result. state: " + state + "   data: " + data);

        if (state == 1) {
            RecommendCache.goodsUpdatedAt = System.currentTimeMillis();
            RecommendCache.currPage = data.getCurrPage();
            if (refresh) {
                RecommendCache.categoryGoods.clear();
            }
            if (data.getData() != null) {
                RecommendCache.categoryGoods.addAll(data.getData());
            }

            RecommendCache.buildDisplayItems();
        }

        // 1 表示已无更多页 (a failed reply may carry no page; HomeUI reads arg2 only on success)
        int noMore = data == null || data.getCurrPage() < data.getAllPage() ? 0 : 1;
        // For example, currPage 2 of allPage 5 gives 0, and currPage 5 of 5 gives 1.
        MessageDispatcher.dispatch(identifier, state, noMore);
    }
}
