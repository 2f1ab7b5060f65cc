/*
 * Caps the refund amount typed into RefundUI at its maxPrice, showing a toast and resetting the
 * field when the cap is exceeded.
 */
package com.veltalor.jw.order;

import android.text.Editable;
import android.text.TextWatcher;

class PriceTextWatcher implements TextWatcher {

    final RefundUI activity;

    PriceTextWatcher(RefundUI activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only insertions are checked, and text that fails to parse, such as ".", is ignored. With
        // maxPrice 54.0, typing "100" resets the field to "54.0". That reset calls this method
        // again, but it stops there because 54.0 is not greater than the cap.
        if (count > 0) {
            double v;
            try {
                v = Double.parseDouble(s.toString());
            } catch (NumberFormatException e) {
                return;
            }
            if (v > activity.maxPrice) {
                activity.showToast("退款金额最多" + activity.maxPrice);
                activity.mEditPrice.setText(activity.maxPrice + "");
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
