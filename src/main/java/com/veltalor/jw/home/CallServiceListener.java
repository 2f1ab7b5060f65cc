/*
 * Dialog button handler that closes the dialog and opens the phone dialer with the given number
 * filled in. ACTION_DIAL only fills in the number, so the user still places the call.
 */
package com.veltalor.jw.home;

import android.content.Intent;
import android.net.Uri;

import com.veltalor.jw.widget.dialog.AlertDialogBuilder;
import com.veltalor.jw.widget.dialog.DialogButtonListener;

/**
 * Confirm button of the customer-service dialog: opens the dialer with the number.
 */
class CallServiceListener implements DialogButtonListener {
    final MeUI me;
    final String number;

    CallServiceListener(MeUI meUI, String number) {
        this.me = meUI;
        this.number = number;
    }

    @Override
    public void onClick(AlertDialogBuilder dialog) {
        dialog.dismiss();
        // The number is appended to the tel: scheme as given, with no encoding.
        me.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }
}
