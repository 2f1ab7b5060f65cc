/*
 * Confirm button of the missing-identity dialog: opens the identity add screen, then closes the
 * dialog; the cart is left as is.
 */
package com.veltalor.jw.home.adapter;

import android.content.Intent;

import com.veltalor.jw.me.IdentityAddUI;
import com.veltalor.jw.widget.dialog.AlertDialogBuilder;
import com.veltalor.jw.widget.dialog.DialogButtonListener;

class CartTotalIdentityListener implements DialogButtonListener {
    final CartTotalHolder holder;

    CartTotalIdentityListener(CartTotalHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(AlertDialogBuilder builder) {
        holder.adapter.context.startActivity(new Intent(holder.adapter.context, IdentityAddUI.class));
        builder.dismiss();
    }
}
