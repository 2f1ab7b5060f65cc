/*
 * Runnable that calls the Alipay SDK's PayTask.pay off the calling thread, since that call waits
 * for the payment to finish. It posts the result string as message what 1 to AlipayHelper's
 * handler.
 */
package com.veltalor.jw.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayTask implements Runnable{

    final AlipayHelper helper;

    final String orderString;

    AlipayPayTask(AlipayHelper helper,String orderString){
        this.helper = helper;
        this.orderString = orderString;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(helper.activity);
        String result = alipay.pay(orderString,true);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        helper.handler.sendMessage(msg);
    }
}
