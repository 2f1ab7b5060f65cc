/*
 * Closes the dialog whose button was pressed. MeUI uses it as the cancel action of the
 * customer-service call dialog.
 */
package com.veltalor.jw.home;

import com.veltalor.jw.widget.dialog.AlertDialogBuilder;
import com.veltalor.jw.widget.dialog.DialogButtonListener;

class DialogDismissListener implements DialogButtonListener {
    final MeUI me;


    DialogDismissListener(MeUI meUI) {
        this.me = meUI;
    }

    @Override
    public void onClick(AlertDialogBuilder dialog) {
        dialog.dismiss();
    }
}
