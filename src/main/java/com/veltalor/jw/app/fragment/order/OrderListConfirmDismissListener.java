/*
 * Cancel button of OrderListFragment's confirm dialog: a click only dismisses the dialog, so no
 * confirm request is sent for the order.
 */
package com.veltalor.jw.app.fragment.order;

import com.veltalor.jw.widget.dialog.AlertDialogBuilder;
import com.veltalor.jw.widget.dialog.DialogButtonListener;

class OrderListConfirmDismissListener implements DialogButtonListener {
    final OrderListFragment fragment;

    OrderListConfirmDismissListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(AlertDialogBuilder builder) {
        builder.dismiss();
    }
}
