/*
 * Cancel button handler for the delete identity prompt; it only closes the dialog and leaves the
 * identity in place.
 */
package com.veltalor.jw.me.adapter;

import com.veltalor.jw.widget.dialog.AlertDialogBuilder;
import com.veltalor.jw.widget.dialog.DialogButtonListener;

class IdentityCancelListener implements DialogButtonListener {
    final IdentityViewHolder holder;

    IdentityCancelListener(IdentityViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(AlertDialogBuilder dialog) {
        dialog.dismiss();
    }
}
