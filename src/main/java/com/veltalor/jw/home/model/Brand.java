/*
 * Gson model for a brand inside a BrandCategory's brandList, with setters for its id and name plus
 * a local index.
 */
package com.veltalor.jw.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Brand {
    @Expose
    @SerializedName("brandId")
    private int brandId;
    @Expose
    @SerializedName("brandName")
    private String brandName;
    @Expose
    @SerializedName("img")
    private String img;

    /**
     * This field is neither exposed nor mapped, so parsing leaves it at 0; only setIndex writes
     * it.
     */
    private int index;
    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }
    public int getBrandId() {
        return brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
    public String getBrandName() {
        // A missing name reads as an empty string, so callers can display it without a null check.
        if(brandName==null){
            return "";
        }
        return brandName;
    }
    public void setIndex(int index){
        this.index=index;
    }

}
