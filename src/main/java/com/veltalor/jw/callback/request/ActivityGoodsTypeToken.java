/*
 * Gson TypeToken that captures the full generic type PageResult<GoodsSummary>, so a response can
 * be deserialized into it; it also keeps the callback it was made for.
 */
package com.veltalor.jw.callback.request;

import com.google.gson.reflect.TypeToken;
import com.veltalor.jw.model.GoodsSummary;
import com.veltalor.jw.model.PageResult;

class ActivityGoodsTypeToken extends TypeToken<PageResult<GoodsSummary>> {
    ActivityGoodsTypeToken(ActivityGoodsCallback callback) {
        owner = callback;
    }

    private final ActivityGoodsCallback owner;
}
