package com.veltalor.jw.callback.request;

import com.google.gson.reflect.TypeToken;
import com.veltalor.jw.model.GoodsDetail;

class ListResultType extends TypeToken<GoodsDetail> {

    ListResultType(ListResultCallback owner) {
        super();
    }
}
