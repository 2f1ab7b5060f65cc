/*
 * Gson model of a product tile with id, type, hot flag, price, description, image and title.
 */
package com.veltalor.jw.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductItem {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("typeId")
    @Expose
    private int typeId;
    @SerializedName("isHot")
    @Expose
    private int isHot;
    @SerializedName("price")
    @Expose
    private float price;
    @SerializedName("descript")
    @Expose
    private String descript;
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("goodsTitle")
    @Expose
    private String goodsTitle;
    public int getId() {
        return id;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public String getDescript() {
        return descript;
    }

    public int getIsHot() {
        return isHot;
    }

    /**
     * Boxes the primitive float, so it never returns null, and a missing price reads as 0.0.
     */
    public Float getPrice() {
        return price;
    }

    public String getImg() {
        return img;
    }

}
