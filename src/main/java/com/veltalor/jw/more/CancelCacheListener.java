/*
 * Handles the cancel button of the clear-cache dialog in SettingUI by only dismissing it, leaving
 * every cache untouched.
 */
package com.veltalor.jw.more;

import com.veltalor.jw.widget.dialog.AlertDialogBuilder;
import com.veltalor.jw.widget.dialog.DialogButtonListener;

class CancelCacheListener implements DialogButtonListener {
    final SettingUI settingUI;

    CancelCacheListener(SettingUI settingUI) {
        this.settingUI = settingUI;
    }

    @Override
    public void onClick(AlertDialogBuilder dialog) {
        dialog.dismiss();
    }
}
