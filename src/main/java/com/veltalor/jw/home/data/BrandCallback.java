/*
 * Handles the brand-classification reply. On state 1 it replaces ClassifyCache.brandCategories and
 * rebuilds the flat subClassifies list from every brand of every category. It then always
 * dispatches the identifier, state and message.
 */
package com.veltalor.jw.home.data;

import com.veltalor.jw.common.MessageDispatcher;
import com.veltalor.jw.home.model.Brand;
import com.veltalor.jw.home.model.BrandCategory;
import com.veltalor.jw.webinterface.core.ApiCallback;

import java.util.List;

final class BrandCallback extends ApiCallback<List<BrandCategory>> {

    BrandCallback(int identifier) {
        super(identifier);
    }

    @Override
    public void onResult(int state, String message, List<BrandCategory> data, String extra) {
        ClassifyCache.logClassify("queryBrandClassifyList result: " + getResponse().toString());

        if (state == 1) {
            ClassifyCache.brandCategories.clear();
            ClassifyCache.subClassifies.clear();
            if (data != null) {
                ClassifyCache.brandCategories.addAll(data);

                // Each brand is tagged with its category's type id through setIndex, so the flat
                // list still tells which category a brand came from. Brands keep category order,
                // then their own order within it.
                for (BrandCategory bc : ClassifyCache.brandCategories) {
                    for (Brand brand : bc.getBrands()) {
                        brand.setIndex(bc.getTypeId());
                        ClassifyCache.subClassifies.add(brand);
                    }
                }
            }
        }

        MessageDispatcher.dispatch(identifier, state, message);
    }
}
