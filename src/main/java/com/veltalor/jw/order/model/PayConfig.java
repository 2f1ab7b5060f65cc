/*
 * Gson model of the payment channels an order may use. Each channel has an int flag and a URL.
 * PayUI shows a channel's view only when its flag is exactly 1; any other value hides it. When
 * paying, PayUI passes the WeChat or Alipay URL on as that payment's notify address.
 */
package com.veltalor.jw.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 描述${用户订单的支付方式}
 */
public class PayConfig {
    /**
     * "alipay": 0,支付宝支付0- 禁用1-适用
     * "alipayUrl": "",
     * "wxpay": 0,微信支付0- 禁用1-适用
     * "wxpayUrl": "",
     * "unionpay": 0,银联支付0- 禁用1-适用
     * "unionpayUrl": ""
     * "globalAlipay": 0,
     * "globalAlipayUrl":""
     */
    @Expose
    @SerializedName("alipay")
    private int alipay;

    @Expose
    @SerializedName("alipayUrl")
    private String alipayUrl;

    @Expose
    @SerializedName("wxpay")
    private int wxpay;

    @Expose
    @SerializedName("wxpayUrl")
    private String wxpayUrl;

    @Expose
    @SerializedName("unionpay")
    private int unionpay;

    @Expose
    @SerializedName("unionpayUrl")
    private String unionpayUrl;

    /**
     * The global Alipay pair has no flag getter, so of this pair only the URL can be read.
     */
    @Expose
    @SerializedName("globalAlipay")
    private int globalAlipay;

    @Expose
    @SerializedName("globalAlipayUrl")
    private String globalAlipayUrl;


    public int getAlipay() {
        return alipay;
    }

    public int getWxpay() {
        return wxpay;
    }

    public int getUnionpay() {
        return unionpay;
    }

    public String getAlipayUrl() {
        return alipayUrl;
    }

    public String getWxpayUrl() {
        return wxpayUrl;
    }

    public String getGlobalAlipayUrl() {
        return globalAlipayUrl;
    }

}
