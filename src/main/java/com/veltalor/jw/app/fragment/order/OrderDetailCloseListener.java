/*
 * Dialog button handler whose click only dismisses the dialog and leaves the order untouched; it
 * keeps a reference to the detail fragment that created it.
 */
package com.veltalor.jw.app.fragment.order;

import com.veltalor.jw.widget.dialog.AlertDialogBuilder;
import com.veltalor.jw.widget.dialog.DialogButtonListener;

class OrderDetailCloseListener implements DialogButtonListener {
    final OrderDetailFragment fragment;

    OrderDetailCloseListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(AlertDialogBuilder builder) {
        builder.dismiss();
    }
}
