/*
 * Handles the update dialog's cancel button: it cancels the CustomDialog, then resets
 * UpdateManager's static updateDialogShowing flag to false.
 */
package com.veltalor.jw.common.helper;

import android.view.View;

import com.veltalor.jw.widget.CustomDialog;

/**
 * 取消更新
 */
final class CancelClickListener implements View.OnClickListener {
    final CustomDialog dialog;

    CancelClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        UpdateManager.updateDialogShowing = false;
    }
}
