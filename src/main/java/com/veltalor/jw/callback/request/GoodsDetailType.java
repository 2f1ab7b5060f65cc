/*
 * Supplies the GoodsDetail type to Gson for GoodsDetailCallback's decrypted data.
 */
package com.veltalor.jw.callback.request;

import com.google.gson.reflect.TypeToken;
import com.veltalor.jw.model.GoodsDetail;

class GoodsDetailType extends TypeToken<GoodsDetail> {

    GoodsDetailType(GoodsDetailCallback owner) {
        super();
    }
}
