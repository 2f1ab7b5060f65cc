/*
 * Cancel button of the address delete dialog; it only dismisses the dialog and leaves the address
 * list unchanged.
 */
package com.veltalor.jw.app.adapter;

import com.veltalor.jw.widget.dialog.AlertDialogBuilder;
import com.veltalor.jw.widget.dialog.DialogButtonListener;

class DeleteCancelListener implements DialogButtonListener {
    final AddressViewHolder holder;

    DeleteCancelListener(AddressViewHolder addressviewholder) {
        holder = addressviewholder;
    }

    @Override
    public void onClick(AlertDialogBuilder alertdialogbuilder) {
        alertdialogbuilder.dismiss();
    }
}
