/*
 * Gson model of one entry in GoodsDetail's detailGroup. It holds a stock count, an image, old and
 * new prices, a property-group string, a group id, and tax and reg rates.
 */
package com.veltalor.jw.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GoodsSku {

    @Expose
    @SerializedName("stock")
    private int stock;
    @Expose
    @SerializedName("img")
    private String img;
    /**
     * Both prices are boxed Float, so a missing key gives null and unboxing it throws
     * NullPointerException. The two rates are primitive and default to 0.
     */
    @Expose
    @SerializedName("oldPrice")
    private Float oldPrice;
    @Expose
    @SerializedName("nowPrice")
    private Float nowPrice;
    @Expose
    @SerializedName("propGroup")
    private String propGroup;
    @Expose
    @SerializedName("groupId")
    private int groupId;
    @Expose
    @SerializedName("taxRate")
    private float taxRate;
    @Expose
    @SerializedName("regRate")
    private float regRate;

    public int getStock() {
        return stock;
    }

    public String getImg() {
        return img;
    }

    public Float getOldPrice() {
        return oldPrice;
    }

    public Float getNowPrice() {
        return nowPrice;
    }

    public String getPropGroup() {
        return propGroup;
    }

    public int getGroupId() {
        return groupId;
    }

    public float getTaxRate() {
        return taxRate;
    }

    public float getRegRate() {
        return regRate;
    }
}
