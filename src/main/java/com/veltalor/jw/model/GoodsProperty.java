/*
 * One product property, holding a name and its list of DetailValue options, filled by Gson.
 * propDetailList stays null when the key is absent, so callers of getPropDetailList must allow for
 * null.
 */
package com.veltalor.jw.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodsProperty {

    @Expose
    @SerializedName("propId")
    private int propId;
    @Expose
    @SerializedName("propName")
    private String propName;
    @Expose
    @SerializedName("propDetailList")
    private List<DetailValue> propDetailList;

    public String getPropName() {
        return propName;
    }


    public List<DetailValue> getPropDetailList() {
        return propDetailList;
    }

}
