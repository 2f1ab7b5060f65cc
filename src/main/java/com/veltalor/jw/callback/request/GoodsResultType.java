/*
 * Gives Gson the HomeData type that GoodsResultCallback parses from decrypted data.
 */
package com.veltalor.jw.callback.request;

import com.google.gson.reflect.TypeToken;
import com.veltalor.jw.model.HomeData;

class GoodsResultType extends TypeToken<HomeData> {

    GoodsResultType(GoodsResultCallback owner) {
        super();
    }
}
