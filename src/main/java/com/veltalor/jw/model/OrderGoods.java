/*
 * Gson model of one goods line in an order, with title, image, unit price, count, standard text
 * and a per-line status. It is Serializable so it can travel inside a serialized Order.
 */
package com.veltalor.jw.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderGoods implements Serializable {

    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("img")
    private String img;
    @Expose
    @SerializedName("price")
    private float price;
    @Expose
    @SerializedName("count")
    private int count;
    /**
     * Filled from the JSON key orderDetailId, so getId returns that value.
     */
    @Expose
    @SerializedName("orderDetailId")
    private int id;
    @Expose
    @SerializedName("standard")
    private String standard;
    @Expose
    @SerializedName("orderGoodsStatus")
    private int orderGoodsStatus;

    public int getId() {
        return id;
    }

    /**
     * The only setter, letting a caller change this line's status locally after parsing; nothing
     * in this class sends the change anywhere.
     */
    public void setOrderGoodsStatus(int orderGoodsStatus) {
        this.orderGoodsStatus = orderGoodsStatus;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public float getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public String getStandard() {
        return standard;
    }

    public int getOrderGoodsStatus() {
        return orderGoodsStatus;
    }
}
