/*
 * Handles the category-list reply: on state 1 it replaces ClassifyCache.categories with the
 * returned nodes (leaving it empty when data is null), otherwise it keeps them, and it always
 * dispatches identifier, state and message.
 */
package com.veltalor.jw.home.data;

import com.veltalor.jw.common.MessageDispatcher;
import com.veltalor.jw.home.model.CategoryNode;
import com.veltalor.jw.webinterface.core.ApiCallback;

import java.util.List;

final class CategoryCallback extends ApiCallback<List<CategoryNode>> {

    CategoryCallback(int identifier) {
        super(identifier);
    }

    @Override
    public void onResult(int state, String message, List<CategoryNode> data, String extra) {
        if (state == 1) {
            ClassifyCache.categories.clear();
            if (data != null) {
                ClassifyCache.categories.addAll(data);
            }
        }
        MessageDispatcher.dispatch(identifier, state, message);
    }
}
