/*
 * One entry in an order's status history. Only the op code and its time are read through getters.
 */
package com.veltalor.jw.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** 订单状态记录 */
public class OrderOperation {

    @Expose
    @SerializedName("orderId")
    private int orderId;

    @Expose
    @SerializedName("opTime")
    private String opTime;
    @Expose
    @SerializedName("op")
    private int op;
    @Expose
    @SerializedName("descript")
    private String descript;

    public int getOp() {
        return op;
    }

    public String getOpTime() {
        return opTime;
    }

}
