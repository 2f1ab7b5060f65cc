/*
 * Home button handler for the payment-success screen: a click opens FrameworkUI, then finishes the
 * current activity.
 */
package com.veltalor.jw.app.activity;

import android.content.Intent;
import android.view.View;

import com.veltalor.jw.home.FrameworkUI;

class PaySuccessHomeClickListener implements android.view.View.OnClickListener {
    final PaySucessActivity activity;

    PaySuccessHomeClickListener(PaySucessActivity paysucessactivity) {
        activity = paysucessactivity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, FrameworkUI.class));
        // Finishing after the start drops this screen from the back stack.
        activity.finish();
    }
}
