/*
 * Gson model of a product's detail: title, flags, shipping areas, stock, description and images,
 * plus the combinations in detailGroup and the properties in propList. The flags isFavorite and
 * isOverseas are primitive int and read 0 when the key is absent. isHot, isRefund and isReal are
 * boxed Integer and stay null in that case.
 */
package com.veltalor.jw.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 商品详情的bean
 */
public class GoodsDetail {
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("isFavorite")
    private int isFavorite;
    /**
     * Boxed, so it stays null when the key is absent.
     */
    @Expose
    @SerializedName("isHot")
    private Integer isHot;
    @Expose
    @SerializedName("originArea")
    private String originArea;
    @Expose
    @SerializedName("sendAreaDefault")
    private String sendAreaDefault;
    @Expose
    @SerializedName("sendArea")
    private String sendArea;
    @Expose
    @SerializedName("totalStockCount")
    private int totalStockCount;
    @Expose
    @SerializedName("detail")
    private String detail;
    /**
     * Kept as one string; callers receive it unsplit.
     */
    @Expose
    @SerializedName("photoes")
    private String photoes; //详情图
    @Expose
    @SerializedName("isOverseas")
    private int isOverseas;   //是否是海淘
    @Expose
    @SerializedName("checkedProperty")
    private String checkedProperty; //用户未选定时，默认属性
    /**
     * Starts as null, so a reply without detailGroup leaves getDetailGroup returning null.
     */
    @Expose
    @SerializedName("detailGroup")
    private List<GoodsSku> detailGroup = null; //所有组合
    @Expose
    @SerializedName("propList")
    private List<GoodsProperty> propList = null;
    /**
     * getIsRefund and getIsReal can return null, and unboxing either straight into an int throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("isRefund")
    private Integer isRefund;
    @Expose
    @SerializedName("isReal")
    private Integer isReal;    //是否是实名购商品

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public String getOriginArea() {
        return originArea;
    }

    public int getTotalStockCount() {
        return totalStockCount;
    }

    public String getDetail() {
        return detail;
    }

    public String getPhotoes() {
        return photoes;
    }

    public String getCheckedProperty() {
        return checkedProperty;
    }

    public String getSendArea() {
        return sendArea;
    }

    public List<GoodsSku> getDetailGroup() {
        return detailGroup;
    }

    /**
     * 所有商品属性
     */
    public List<GoodsProperty> getPropList() {
        return propList;
    }

    public Integer getIsRefund() {
        return isRefund;
    }

    public Integer getIsReal() {
        return isReal;
    }

    public String getSendAreaDefault() {
        return sendAreaDefault;
    }

    public int getIsOverseas() {
        return isOverseas;
    }
}
