package com.veltalor.jw.home.adapter;

import com.veltalor.jw.widget.dialog.AlertDialogBuilder;
import com.veltalor.jw.widget.dialog.DialogButtonListener;

/**
 * Cancel on the identity dialog only closes it; no order is placed.
 */
class CartTotalCancelListener implements DialogButtonListener {
    final CartTotalHolder holder;

    CartTotalCancelListener(CartTotalHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(AlertDialogBuilder builder) {
        builder.dismiss();
    }
}
