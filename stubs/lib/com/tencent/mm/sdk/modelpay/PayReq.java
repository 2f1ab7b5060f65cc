// Stand-in for the old WeChat SDK's PayReq, written from this app's callers (pay/WeChatPayHelper
// fills these fields and sends it): a plain holder of the pay request's fields.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    public PayReq() {
    }
}
