/*
 * Handles the sub-classify reply: on state 1 it replaces ClassifyCache.subClassifies with the
 * returned brands (empty when data is null), and it always dispatches identifier, state and
 * message.
 */
package com.veltalor.jw.home.data;

import com.veltalor.jw.common.MessageDispatcher;
import com.veltalor.jw.home.model.Brand;
import com.veltalor.jw.webinterface.core.ApiCallback;

import java.util.List;

final class SubCategoryCallback extends ApiCallback<List<Brand>> {

    SubCategoryCallback(int identifier) {
        super(identifier);
    }

    @Override
    public void onResult(int state, String message, List<Brand> data, String extra) {
        ClassifyCache.logClassify("queryBrandClassifyList result: " + getResponse().toString());

        if (state == 1) {
            // This is the same list BrandCallback fills, so the later reply replaces the earlier
            // one.
            ClassifyCache.subClassifies.clear();
            if (data != null) {
                ClassifyCache.subClassifies.addAll(data);
            }
        }

        MessageDispatcher.dispatch(identifier, state, message);
    }
}
