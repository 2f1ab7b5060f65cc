/*
 * Runs a WeChat payment in two steps. requestPay asks WxPayApi for a unified order, and WxPayApi
 * answers through onResult or onError because the constructor registers this object as its
 * callback. On a SUCCESS return code, the prepay id is wrapped in a PayReq, signed and sent
 * through IWXAPI. On failure or error, the message is shown in a toast.
 */
package com.veltalor.jw.pay;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.veltalor.jw.callback.ApiCallback;
import com.veltalor.jw.callback.request.WxPayApi;
import com.veltalor.jw.widget.toast.ToastUtils;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class WeChatPayHelper implements ApiCallback {

    private IWXAPI api;
    WxPayApi prepayService;
    Context context;

    public WeChatPayHelper(Context context){
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        prepayService = new WxPayApi(context);
        prepayService.setCallback(this);
    }

    /**
     * Gives seconds by integer division of milliseconds; for example, 12,345 ms gives 12.
     */
    private long getTimestamp() {
        return System.currentTimeMillis() / 1000;
    }

    private void sendWeChatPay(String prepayId){
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = "YOUR_WECHAT_PARTNER_ID";
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        // The nonce and timestamp set here are the same values passed to buildSign, so the
        // signature covers exactly what the request carries.
        req.nonceStr = prepayService.generateNonceStr();
        req.timeStamp = getTimestamp() + "";
        req.sign = buildSign(req.nonceStr, prepayId, req.timeStamp);
        api.sendReq(req);

    }

    @Override
    public void onResult(String actionId, Object data) {
        // The callback data must be a map of string fields from the order response.
        Map<String,String> result = (Map<String,String>)data;
        String returnCode = result.get("return_code");
        if("SUCCESS".equals(returnCode)){
            //下单成功之后请求发起支付
            String prepayId = result.get("prepay_id");
            sendWeChatPay(prepayId);
        }else{
            //下单失败，toast提示
            String errorMsg = result.get("return_msg");
            ToastUtils.show(context, errorMsg);
        }
    }

    @Override
    public void onError(String actionId, String errorCode, String data) {
        ToastUtils.show(context, data);
    }

    /**
     * 微信支付请求下单
     */
    public void requestPay(String body,String outTradeNo,String totalFee,String notifyUrl){
        prepayService.unifiedOrder(body, outTradeNo, totalFee, notifyUrl);
    }


    /**
     * 计算支付请求参数的签名
     * @return 签名值
     */
    String buildSign(String nonceStr, String prepayid,String timestamp){
        // The TreeMap hands the six fields to createSign in ascending key order: appid, noncestr,
        // package, partnerid, prepayid, timestamp.
        SortedMap<String, Object> params = new TreeMap<>();
        params.put("appid", "YOUR_WECHAT_APP_ID");
        params.put("partnerid", "YOUR_WECHAT_PARTNER_ID");
        params.put("noncestr", nonceStr);
        params.put("prepayid", prepayid);
        params.put("timestamp", timestamp);
        params.put("package", "Sign=WXPay");
        return prepayService.createSign("utf-8", params);
    }
}
