/*
 * Confirm handler of the logout dialog: ends the session, leaves SettingUI through its back
 * handling, then closes the dialog.
 */
package com.veltalor.jw.more;

import com.veltalor.jw.me.account.UserSession;
import com.veltalor.jw.widget.dialog.AlertDialogBuilder;
import com.veltalor.jw.widget.dialog.DialogButtonListener;

class LogoutListener implements DialogButtonListener {
    final SettingUI settingUI;

    LogoutListener(SettingUI settingUI) {
        this.settingUI = settingUI;
    }

    @Override
    public void onClick(AlertDialogBuilder dialog) {
        // The session is cleared before navigating away from the settings screen.
        UserSession.logout();
        settingUI.onBackPressed();
        dialog.dismiss();
    }
}
