/*
 * Confirm button handler for the delete identity prompt. It closes the dialog and shows the host
 * activity's loading indicator. It then asks IdentityCache to delete the identity by its id.
 */
package com.veltalor.jw.me.adapter;

import com.veltalor.jw.app.activity.ActivitySupport;
import com.veltalor.jw.common.ui.BaseActivity;
import com.veltalor.jw.me.account.IdentityCache;
import com.veltalor.jw.widget.dialog.AlertDialogBuilder;
import com.veltalor.jw.widget.dialog.DialogButtonListener;

class IdentityDeleteListener implements DialogButtonListener {
    final IdentityViewHolder holder;
    final int identityId;

    IdentityDeleteListener(IdentityViewHolder holder, int identityId) {
        this.holder = holder;
        this.identityId = identityId;
    }

    @Override
    public void onClick(AlertDialogBuilder dialog) {
        dialog.dismiss();
        // ActivitySupport is checked first, then BaseActivity; a host of neither type gets no
        // indicator, but the delete still runs.
        if (holder.adapter.activity instanceof ActivitySupport) {
            ((ActivitySupport) holder.adapter.activity).showLoading();
        } else if (holder.adapter.activity instanceof BaseActivity) {
            ((BaseActivity) holder.adapter.activity).showProgress();
        }

        IdentityCache.deleteIdentity(identityId);
    }
}
