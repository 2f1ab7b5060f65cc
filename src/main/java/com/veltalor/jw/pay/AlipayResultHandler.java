/*
 * Handles AlipayHelper's payment results on its handler's looper and maps the Alipay result status
 * to a toast, the success screen or a ResultStatus event.
 */
package com.veltalor.jw.pay;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.veltalor.jw.app.activity.PaySucessActivity;
import com.veltalor.jw.config.ResultStatus;
import com.veltalor.jw.pay.alipay.PayResult;

class AlipayResultHandler extends Handler{

    final AlipayHelper owner;

    AlipayResultHandler(AlipayHelper owner){
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // What 1 comes from AlipayPayTask with the SDK result string in obj. What 2 only shows obj
        // in a toast, and other values do nothing.
        switch (msg.what){
            case 1:
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.getResult();

                // Status 9000 opens PaySucessActivity and 8000 only shows a still-confirming
                // toast. 6001 posts ResultStatus.cancle, and anything else posts
                // ResultStatus.fail. PayUI reacts to both events by opening the order list and
                // finishing.
                String resultStatus = payResult.getResultStatus();

                if (TextUtils.equals(resultStatus,"9000")){
                    Toast.makeText(owner.activity,"",Toast.LENGTH_SHORT).show();
                    //支付成功
                    owner.activity.startActivity(new Intent(owner.activity,PaySucessActivity.class));
                }else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(owner.activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    owner.postEvent(ResultStatus.cancle);
                } else {
                    owner.postEvent(ResultStatus.fail);
                }

                break;
            case 2:
                Toast.makeText(owner.activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
