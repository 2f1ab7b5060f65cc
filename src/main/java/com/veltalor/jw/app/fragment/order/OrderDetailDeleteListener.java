/*
 * Dialog button handler that asks the detail fragment's presenter to delete the stored order for
 * the signed-in user, shows the activity's loading indicator, then dismisses the dialog.
 */
package com.veltalor.jw.app.fragment.order;

import com.veltalor.jw.me.account.UserSession;
import com.veltalor.jw.widget.dialog.AlertDialogBuilder;
import com.veltalor.jw.widget.dialog.DialogButtonListener;

class OrderDetailDeleteListener implements DialogButtonListener {
    final OrderDetailFragment fragment;
    final int orderId;

    OrderDetailDeleteListener(OrderDetailFragment fragment, int orderId) {
        this.fragment = fragment;
        this.orderId = orderId;
    }

    @Override
    public void onClick(AlertDialogBuilder builder) {
        fragment.presenter.deleteOrder(UserSession.getUserId(),orderId);
        fragment.activity.showLoading();
        builder.dismiss();
    }
}
