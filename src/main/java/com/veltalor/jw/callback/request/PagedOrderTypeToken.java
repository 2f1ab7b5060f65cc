package com.veltalor.jw.callback.request;

import com.google.gson.reflect.TypeToken;
import com.veltalor.jw.model.GoodsSummary;
import com.veltalor.jw.model.PageResult;

class PagedOrderTypeToken extends TypeToken<PageResult<GoodsSummary>> {
    PagedOrderTypeToken(PagedOrderCallback pagedOrderCallback) {
        owner = pagedOrderCallback;
    }

    private final PagedOrderCallback owner;
}
