/*
 * Starts an Alipay payment for which the server returns a ready order string. pay asks WxPayApi
 * for that string, and the reply comes back to onResult through the callback set in the
 * constructor. The string is then paid by AlipayPayTask on a new thread. That task posts the SDK
 * result to handler, which turns it into a toast, the success screen or a ResultStatus event sent
 * through postEvent.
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

public class AlipayHelper implements ApiCallback {

    Activity activity;

    public AlipayHelper(Activity activity) {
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
        // Only subject, body, order id and amount are sent in this request.
        payService.requestAlipayOrder(subject, body, outTradNo, amout);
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
     * AlipayResultHandler calls the no-argument Handler constructor, so it binds to the looper of
     * the thread that creates this helper. Results posted from the pay thread are therefore
     * handled back on that thread.
     */
    Handler handler = new AlipayResultHandler(this);

    @Override
    public void onResult(String url, Object result) {
        // Replies for other URLs are ignored. An ApiResponse carries a server message. Any other
        // result is cast to String and taken as the order string to pay.
        if (url.endsWith(ApiUrls.ALIPAY_ORDER)){
            if (result instanceof ApiResponse){
                ApiResponse response = (ApiResponse) result;
                ToastUtils.show(activity,response.getMsg());
            }else{
                String string = (String)result;
                AlipayPayTask alipayPayTask = new AlipayPayTask(this,string);
                Thread payThread = new Thread(alipayPayTask);
                payThread.start();
            }
        }
    }

    @Override
    public void onError(String url, String code, String msg) {
        ToastUtils.show(activity,""+msg);
    }
}
