/*
 * Handles the promotion-list reply: on state 1 it stamps the fetch time, replaces
 * RecommendCache.promotions and rebuilds the display rows, and it always dispatches identifier and
 * state.
 */
package com.veltalor.jw.home.data;

import com.veltalor.jw.common.MessageDispatcher;
import com.veltalor.jw.home.model.PromotionModel;
import com.veltalor.jw.webinterface.core.ApiCallback;

import java.util.List;

final class PromotionCallback extends ApiCallback<List<PromotionModel>> {

    PromotionCallback(int identifier) {
        super(identifier);
    }

    @Override
    public void onResult(int state, String message, List<PromotionModel> data, String extra) {
        RecommendCache.logRecommend("queryPromotionList result.  " + getResponse().toString());

        if (state == 1) {
            // The stamp is set only on success, so isPromotionStale counts from the last good
            // reply.
            RecommendCache.promotionUpdatedAt = System.currentTimeMillis();
            RecommendCache.promotions.clear();
            if (data != null) {
                RecommendCache.promotions.addAll(data);
            }

            // Rebuilding is needed because the flat rows hold promotions and goods together.
            RecommendCache.buildDisplayItems();
        }

        MessageDispatcher.dispatch(identifier, state);
    }
}
