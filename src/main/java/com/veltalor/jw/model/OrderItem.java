/*
 * One order line, set only through setters: quantity, group id, price, reg rate and tax rate.
 * price is boxed Float and stays null unless set, while the two rates default to 0.
 */
package com.veltalor.jw.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderItem implements Serializable {
    /**
     * 数量
     */
    @SerializedName("count")
    @Expose
    private int count;
    /**
     * 商品组id
     */
    @SerializedName("groupId")
    @Expose
    private int groupId;
    /**
     * 价格
     */
    @SerializedName("price")
    @Expose
    private Float price;
    /**
     * Uses the same JSON key, regRate, as GoodsSku.
     */
    @SerializedName("regRate")
    @Expose
    private float regRate;
    /**
     * 税率
     */
    @SerializedName("taxRate")
    @Expose
    private float taxRate;

    public void setTaxRate(float taxRate) {
        this.taxRate = taxRate;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public void setRegRate(float regRate) {
        this.regRate = regRate;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
