/*
 * Cancel button of OrderListFragment's delete dialog: a click closes the dialog without sending
 * any delete request for the order.
 */
package com.veltalor.jw.app.fragment.order;

import com.veltalor.jw.widget.dialog.AlertDialogBuilder;
import com.veltalor.jw.widget.dialog.DialogButtonListener;

class OrderListDeleteDismissListener implements DialogButtonListener {
    final OrderListFragment fragment;

    OrderListDeleteDismissListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(AlertDialogBuilder builder) {
        builder.dismiss();
    }
}
