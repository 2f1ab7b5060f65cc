/*
 * Gson model of a product in a listing, such as the page held in HomeData. Both prices are
 * primitive float, so a missing key reads as 0.
 */
package com.veltalor.jw.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GoodsSummary {

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("oldPrice")
    private float oldPrice;
    /**
     * The JSON key nowPrice is stored here and read through getNewPrice, so the getter name
     * differs from the key.
     */
    @Expose
    @SerializedName("nowPrice")
    private float newPrice;
    @Expose
    @SerializedName("imgs")
    private String imgs;
    @Expose
    @SerializedName("isHot")
    private int isHot;
    @Expose
    @SerializedName("sumstock")
    private int sumstock;
    @Expose
    @SerializedName("status")
    private int status;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public float getOldPrice() {
        return oldPrice;
    }

    public float getNewPrice() {
        return newPrice;
    }

    public String getImgs() {
        return imgs;
    }

    public int getStatus() {
        return status;
    }

    public int getSumstock() {
        return sumstock;
    }

}
