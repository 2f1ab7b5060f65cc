/*
 * Gson model of an order as returned in JSON, with its totals, delivery details and the goods
 * lines in odList. It is Serializable, and so is OrderGoods, so a whole order with its goods can
 * go through Java serialization. Fields are read only through getters, and getTotalCount is the
 * one derived value.
 */
package com.veltalor.jw.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Order implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("orderStatus")
    private int orderStatus;
    @Expose
    @SerializedName("orderTime")
    private String orderTime;
    @Expose
    @SerializedName("totalPrice")
    private float totalPrice;
    @Expose
    @SerializedName("orderCode")
    private String orderCode;
    @Expose
    @SerializedName("userName")
    private String userName;
    @Expose
    @SerializedName("address")
    private String address;
    /**
     * Filled from the JSON key preferential; the field and its getter keep the name youhui.
     */
    @Expose
    @SerializedName("preferential")
    private float youhui;
    @Expose
    @SerializedName("freight")
    private float freight;
    @Expose
    @SerializedName("tax")
    private float tax;
    @Expose
    @SerializedName("sfPrice")
    private float sfPrice;
    @Expose
    @SerializedName("phone")
    private String phone;
    /**
     * isOverseas and isCanRefund are int flags copied from JSON; this class gives them no meaning
     * beyond the raw value.
     */
    @Expose
    @SerializedName("isOverseas")
    private int isOverseas;
    @Expose
    @SerializedName("sendArea")
    private String sendArea;
    @Expose
    @SerializedName("identityNum")
    private String identityNum;
    @Expose
    @SerializedName("isCanRefund")
    private int isCanRefund;

    @Expose
    @SerializedName("odList")
    private List<OrderGoods> odList;

    public int getId() {
        return id;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getAddress() {
        return address;
    }

    public float getYouhui() {
        return youhui;
    }

    public float getFreight() {
        return freight;
    }

    public float getTax() {
        return tax;
    }

    public float getSfPrice() {
        return sfPrice;
    }

    public List<OrderGoods> getOdList() {
        return odList;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Sums count over every line in odList, so lines with counts 2 and 3 give 5 and an empty list
     * gives 0. odList must be non-null here, or the loop throws NullPointerException.
     */
    public int getTotalCount() {
        int total = 0;
        for (OrderGoods item : odList) {
            total += item.getCount();
        }
        return total;
    }

    public int getIsOverseas() {
        return isOverseas;
    }

    public String getSendArea() {
        return sendArea;
    }

    public String getIdentityNum() {
        return identityNum;
    }

    public int getIsCanRefund() {
        return isCanRefund;
    }
}
