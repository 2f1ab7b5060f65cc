/*
 * Runs the wrapped dialog's actions from messages on this handler's looper: what 2147483645
 * dismisses the dialog, 2147483646 passes arg1 to update, and any other what is ignored.
 */
package com.veltalor.jw.widget;

import android.os.Handler;
import android.os.Message;

class DialogHandler extends Handler {
    final CustomDialog dialog;

    DialogHandler(CustomDialog customDialog) {
        this.dialog = customDialog;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 2147483645:
                this.dialog.dismiss();
                return;
            case 2147483646:
                this.dialog.update(message.arg1);
                return;
            default:
                return;
        }
    }
}
