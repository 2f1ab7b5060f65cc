/*
 * Gson model for one brand type: its typeId, name and image, plus the brands listed under the JSON
 * key brandList.
 */
package com.veltalor.jw.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BrandCategory {
    @Expose
    @SerializedName("typeId")
    private int typeId;
    @Expose
    @SerializedName("typeName")
    private String typeName;
    @Expose
    @SerializedName("img")
    private String img;
    @Expose
    @SerializedName("brandList")
    private List<Brand> child;

    public int getTypeId() {
        return typeId;
    }

    /**
     * Returns the parsed list itself, which is null when the JSON has no brandList.
     */
    public List<Brand> getBrands(){
        return child;
    }
}
