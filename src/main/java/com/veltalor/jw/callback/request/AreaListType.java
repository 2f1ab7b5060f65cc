/*
 * Captures ArrayList<AreaModel> as a Gson type for AreaListCallback's list parsing.
 */
package com.veltalor.jw.callback.request;

import com.google.gson.reflect.TypeToken;
import com.veltalor.jw.model.AreaModel;

import java.util.ArrayList;

class AreaListType extends TypeToken<ArrayList<AreaModel>> {

    AreaListType(AreaListCallback owner) {
        super();
    }
}
