/*
 * Carries the data for submitting an order, filled through setters and written to JSON by Gson
 * under the keys in @SerializedName. Amounts are doubles, and totalPrice, freight, tax and
 * sendArea also have getters, so callers can read back what they set before sending. detailList
 * holds the OrderItem lines.
 */
package com.veltalor.jw.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 订单提交信息
 */
public class OrderSubmit implements Serializable {

    /**
     * userId, addrId and identityId are ints left at 0 until their setters run, so an unset one is
     * sent as 0.
     */
    @Expose
    @SerializedName("userId")
    private int userId;
    @Expose
    @SerializedName("totalPrice")
    private double totalPrice;
    @Expose
    @SerializedName("payType")
    private String payType;
    @Expose
    @SerializedName("freight")
    private double freight;
    @Expose
    @SerializedName("addrId")
    private int addrId;
    @Expose
    @SerializedName("sendArea")
    private String sendArea;
    @Expose
    @SerializedName("tax")
    private double tax;
    @Expose
    @SerializedName("isOverseas")
    private int isOverseas;
    /**
     * The JSON key is discount while the field and setter use the coupon name; couponId likewise
     * goes out under discountId.
     */
    @Expose
    @SerializedName("discount")
    private double couponAmount;
    @Expose
    @SerializedName("discountId")
    private int couponId;
    @Expose
    @SerializedName("identityId")
    private int identityId;
    /**
     * Replaced as a whole through setDetailList, which stores the reference it is given.
     */
    @Expose
    @SerializedName("detailList")
    private List<OrderItem> detailList;

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setDetailList(List<OrderItem> detailList) {
        this.detailList = detailList;
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public void setAddrId(int addrId) {
        this.addrId = addrId;
    }

    public void setSendArea(String sendArea) {
        this.sendArea = sendArea;
    }

    public double getTax() {
        return tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public void setIsOverseas(int isOverseas) {
        this.isOverseas = isOverseas;
    }

    public String getSendArea() {
        return sendArea;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setIdentityId(int identityId) {
        this.identityId = identityId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }
}
