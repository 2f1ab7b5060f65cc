/*
 * Back button handler for the payment-success screen; a click does the same as the system back key
 * by calling onBackPressed.
 */
package com.veltalor.jw.app.activity;

import android.view.View;

class PaySuccessBackClickListener implements android.view.View.OnClickListener {
    final PaySucessActivity activity;

    PaySuccessBackClickListener(PaySucessActivity paysucessactivity) {
        activity = paysucessactivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
