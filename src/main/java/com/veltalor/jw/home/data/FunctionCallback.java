/*
 * Handles the function-list reply: on state 1 it replaces RecommendCache.functions with the
 * returned list (empty when data is null), and it always dispatches identifier and state.
 */
package com.veltalor.jw.home.data;

import com.veltalor.jw.common.MessageDispatcher;
import com.veltalor.jw.home.model.FunctionModel;
import com.veltalor.jw.webinterface.core.ApiCallback;

import java.util.List;

final class FunctionCallback extends ApiCallback<List<FunctionModel>> {

    FunctionCallback(int identifier) {
        super(identifier);
    }

    @Override
    public void onResult(int state, String message, List<FunctionModel> data, String extra) {
        RecommendCache.logRecommend("queryFunctionList result. " + getResponse().toString());

        // Any other state keeps the functions from the last successful reply.
        if (state == 1) {
            RecommendCache.functions.clear();
            if (data != null) {
                RecommendCache.functions.addAll(data);
            }
        }

        MessageDispatcher.dispatch(identifier, state);
    }
}
