/*
 * Handles the cancel button of the logout dialog in SettingUI by only dismissing it, so
 * UserSession.logout is not called.
 */
package com.veltalor.jw.more;

import com.veltalor.jw.widget.dialog.AlertDialogBuilder;
import com.veltalor.jw.widget.dialog.DialogButtonListener;

class CancelLogoutListener implements DialogButtonListener {
    final SettingUI settingUI;

    CancelLogoutListener(SettingUI settingUI) {
        this.settingUI = settingUI;
    }

    @Override
    public void onClick(AlertDialogBuilder dialog) {
        dialog.dismiss();
    }
}
