/*
 * Confirm button of the address delete dialog.
 */
package com.veltalor.jw.app.adapter;

import com.veltalor.jw.widget.dialog.AlertDialogBuilder;
import com.veltalor.jw.widget.dialog.DialogButtonListener;

class DeleteConfirmListener implements DialogButtonListener {
    final AddressViewHolder holder;

    DeleteConfirmListener(AddressViewHolder addressviewholder) {
        holder = addressviewholder;
    }

    @Override
    public void onClick(AlertDialogBuilder alertdialogbuilder) {
        // The row's position is read when confirm is pressed. The address id at that position goes
        // to the fragment's deleteAddress before the dialog closes.
        holder.adapter.fragment.deleteAddress(holder.adapter.addresses.get(holder.getAdapterPosition()).getId());
        alertdialogbuilder.dismiss();
    }
}
