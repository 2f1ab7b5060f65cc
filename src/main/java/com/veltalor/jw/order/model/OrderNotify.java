/*
 * Gson model of the reply to an order submit: it holds the order number plus WeChat and Alipay
 * notify URLs, filled only from fields marked Expose, and only the order number has a getter.
 */
package com.veltalor.jw.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 描述 ${订单支付通知}
 */
public class OrderNotify {

    /**
     * "orderNo": "",
     * "wxNotifyUrl": "",
     * "aliNotifyUrl": ""
     */

    @Expose
    @SerializedName("aliNotifyUrl")
    private String aliNotifyUrl;

    @Expose
    @SerializedName("orderNo")
    private String orderNo;
    @Expose
    @SerializedName("wxNotifyUrl")
    private String wxNotifyUrl;


    public String getOrderNo() {
        return orderNo;
    }
}
