// Stand-in for the Alipay SDK's PayTask, written from this app's callers (pay/AlipayPayTask and
// pay/AlipayTask call new PayTask(activity).pay(orderInfo, true) on a worker thread and hand the
// string to pay.alipay.PayResult). A billing stand-in: no payment is ever made, so pay() answers as
// for a payment the user cancelled (resultStatus 6001, which the app's handlers read as cancelled).
// Only a test may make the next call answer otherwise, through setNextResult, used once.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicReference;

public class PayTask {

    /** The answer for a payment the user did not make. */
    public static final String USER_CANCELLED = "resultStatus={6001};result={};memo={用户取消}";

    private static final AtomicReference<String> NEXT_RESULT = new AtomicReference<>();

    public PayTask(Activity activity) {
    }

    /** Returns the SDK's result string; unpaid (USER_CANCELLED) unless a test set the next answer. */
    public String pay(String orderInfo, boolean showLoading) {
        // orderInfo is ignored; the Alipay SDK opens its checkout and returns that outcome.
        String result = NEXT_RESULT.getAndSet(null);
        return result != null ? result : USER_CANCELLED;
    }

    /** For tests only: the answer of the next pay() call, used once (null clears it). */
    public static void setNextResult(String result) {
        NEXT_RESULT.set(result);
    }
}
