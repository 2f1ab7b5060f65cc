/*
 * Handler, tied to the looper of the thread that creates it, that dismisses its IdentityDialog on
 * message id 103004 and ignores every other id.
 */
package com.veltalor.jw.me;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {
    final IdentityDialog dialog;

    DismissHandler(IdentityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 103004:
                dialog.dismiss();
                break;
        }
    }
}
