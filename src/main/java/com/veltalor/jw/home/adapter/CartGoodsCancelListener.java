/*
 * Cancel button of the remove-from-cart dialog: it only closes the dialog and leaves the cart and
 * list untouched.
 */
package com.veltalor.jw.home.adapter;

import com.veltalor.jw.widget.dialog.AlertDialogBuilder;
import com.veltalor.jw.widget.dialog.DialogButtonListener;

class CartGoodsCancelListener implements DialogButtonListener {
    final CartGoodsHolder holder;

    CartGoodsCancelListener(CartGoodsHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(AlertDialogBuilder builder) {
        builder.dismiss();
    }
}
