/*
 * Gson TypeToken for the HomeData type; it keeps the callback it was made for.
 */
package com.veltalor.jw.callback.request;

import com.google.gson.reflect.TypeToken;
import com.veltalor.jw.model.HomeData;

class BannerGoodsTypeToken extends TypeToken<HomeData> {
    BannerGoodsTypeToken(BannerGoodsCallback callback) {
        owner = callback;
    }

    private final BannerGoodsCallback owner;
}
