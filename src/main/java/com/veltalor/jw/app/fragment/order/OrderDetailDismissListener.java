/*
 * Dialog button handler that just closes the dialog it belongs to, sending no request; it holds
 * the detail fragment it was built for.
 */
package com.veltalor.jw.app.fragment.order;

import com.veltalor.jw.widget.dialog.AlertDialogBuilder;
import com.veltalor.jw.widget.dialog.DialogButtonListener;

class OrderDetailDismissListener implements DialogButtonListener {
    final OrderDetailFragment fragment;

    OrderDetailDismissListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(AlertDialogBuilder builder) {
        builder.dismiss();
    }
}
