package com.veltalor.jw.callback.request;

import com.google.gson.reflect.TypeToken;
import com.veltalor.jw.model.HomeData;

class OrderDetailTypeToken extends TypeToken<HomeData> {
    OrderDetailTypeToken(OrderDetailCallback orderDetailCallback) {
        owner = orderDetailCallback;
    }

    private final OrderDetailCallback owner;
}
