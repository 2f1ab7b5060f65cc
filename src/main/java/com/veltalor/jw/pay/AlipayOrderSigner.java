/*
 * Starts an Alipay payment whose order string is built on the client and signed by the server. pay
 * builds a quoted key=value string, keeps it in orderString and sends it to WxPayApi for signing.
 * On the ALIPAY_SIGN reply, onResult appends the URL-encoded signature and the sign type to that
 * stored string. It then hands the result to AlipayTask on a new thread. Results come back through
 * handler, and postEvent broadcasts the outcome on EventBus.
 */
package com.veltalor.jw.pay;

import android.app.Activity;
import android.os.Handler;

import com.veltalor.jw.callback.ApiCallback;
import com.veltalor.jw.callback.request.WxPayApi;
import com.veltalor.jw.config.ApiUrls;
import com.veltalor.jw.config.ResultStatus;
import org.greenrobot.eventbus.EventBus;
import com.veltalor.jw.model.ApiResponse;
import com.veltalor.jw.widget.toast.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AlipayOrderSigner implements ApiCallback {
    /**
     * Written by pay and read in onResult, so pay must run before the sign reply arrives. A second
     * pay on the same instance overwrites the string the pending reply will be appended to.
     */
    private String orderString;
    /**
     * Built with the no-argument Handler constructor, so messages are handled on the looper of the
     * thread that creates this signer.
     */
    Handler handler = new AlipayOrderResultHandler(this);
    Activity activity;

    public AlipayOrderSigner(Activity activity) {
        this.activity = activity;
        payService = new WxPayApi(activity);
        payService.setCallback(this);
    }

    /**
     * 支付API.
     */
    private WxPayApi payService;

    /**
     * 调用支付宝支付，需要传递订单数据。
     *
     * @param subject   商品名
     * @param body      商品描述
     * @param outTradNo 订单id
     * @param notifyUrl 通知回调地址
     * @param amout     金额
     */
    public void pay(String subject, String body, String outTradNo, String notifyUrl, String amout) {
        orderString = buildOrderInfo(subject, body, outTradNo, notifyUrl, amout);
        payService.requestAlipaySign(orderString);
    }

    /**
     * Appended last in onResult, after the signature, to name the signature type as RSA.
     */
    private String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * 发送事件
     *
     * @param status
     */
    final void postEvent(ResultStatus status) {
        EventBus.getDefault().post(status);
    }

    /**
     * Each value is wrapped in double quotes and joined with &. For example, outTradeNo 123 and
     * amount 9.90 give ...&out_trade_no="123"...&total_fee="9.90". The fixed service, payment
     * type, charset and 30-minute timeout fields follow, and the exact string is later what the
     * signature is attached to.
     */
    private String buildOrderInfo(String subject, String body, String outTradeNo, String notifyUrl, String amout) {
        String orderInfo = "partner=" + "\"YOUR_PARTNER_ID\"";

        orderInfo += "&seller_id=" + "\"seller@shop.example\"";

        orderInfo += "&out_trade_no=" + "\"" + outTradeNo + "\"";

        orderInfo += "&subject=" + "\"" + subject + "\"";

        orderInfo += "&body=" + "\"" + body + "\"";

        orderInfo += "&total_fee=" + "\"" + amout + "\"";

        orderInfo += "&notify_url=" + "\"" + notifyUrl + "\"";

        // 接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=\"30m\"";

        return orderInfo;
    }

    @Override
    public void onResult(String url, Object result) {
        // Replies for other URLs are ignored. An ApiResponse means the server sent a message
        // instead of a signature.
        if (url.endsWith(ApiUrls.ALIPAY_SIGN)) {
            if (result instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) result;
                ToastUtils.show(activity, response.getMsg());
            } else {

                String string = (String) result;

                // If UTF-8 encoding throws, the raw signature is used as it came.
                String encodeString = string;
                try {
                    encodeString = URLEncoder.encode(string, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // With signature S this gives orderString&sign="E"&sign_type="RSA", where E is S
                // URL-encoded. The stored orderString must be the same one that was sent for
                // signing.
                final String signOrderString = orderString + "&sign=" + "\"" + encodeString + "\"&" + getSignType();
                AlipayTask alipayOrderPayTask = new AlipayTask(this, signOrderString);
                Thread payThread = new Thread(alipayOrderPayTask);
                payThread.start();
            }
        }
    }

    @Override
    public void onError(String url, String code, String msg) {
        ToastUtils.show(activity, "" + msg);
    }

}
