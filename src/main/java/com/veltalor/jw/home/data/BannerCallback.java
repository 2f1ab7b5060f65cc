/*
 * Handles the banner-list reply: on state 1 it replaces RecommendCache.banners with the returned
 * list, and in every case it dispatches the identifier and state so listeners can react.
 */
package com.veltalor.jw.home.data;

import com.veltalor.jw.common.MessageDispatcher;
import com.veltalor.jw.home.model.BannerModel;
import com.veltalor.jw.webinterface.core.ApiCallback;

import java.util.List;

final class BannerCallback extends ApiCallback<List<BannerModel>> {

    BannerCallback(int identifier) {
        super(identifier);
    }

    @Override
    public void onResult(int state, String message, List<BannerModel> data, String extra) {
        RecommendCache.logRecommend("queryBannerList result. state: " + state + "   data: " + data);

        // Any other state keeps the previous banners, while a success with null data leaves the
        // list empty.
        if (state == 1) {
            RecommendCache.banners.clear();
            if (data != null) {
                RecommendCache.banners.addAll(data);
            }
        }

        MessageDispatcher.dispatch(identifier, state);
    }
}
