/*
 * Gives Gson the HomeData type that CollectListCallback uses when parsing decrypted data.
 */
package com.veltalor.jw.callback.request;

import com.google.gson.reflect.TypeToken;
import com.veltalor.jw.model.HomeData;

class CollectListType extends TypeToken<HomeData> {

    CollectListType(CollectListCallback owner) {
        super();
    }
}
