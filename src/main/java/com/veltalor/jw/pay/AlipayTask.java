/*
 * A Runnable that calls Alipay's PayTask.pay with the order string. It posts the result string as
 * a message with what = 1 to the signer's handler, so the result is handled on that handler's
 * thread rather than the one running this task.
 */
package com.veltalor.jw.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayTask implements Runnable {

    final AlipayOrderSigner owner;

    final String orderInfo;

    AlipayTask(AlipayOrderSigner signer, String orderInfo) {
        owner = signer;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(owner.activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(orderInfo, true);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        owner.handler.sendMessage(msg);
    }
}
