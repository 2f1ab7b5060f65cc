/*
 * Writes the reason picked in RefundUI's reason popup into the reason text view and refreshes the
 * popup. bindDialogs attaches it for types 2 and 4.
 */
package com.veltalor.jw.order;

import com.veltalor.jw.app.widget.popup.CheckListSelectListener;

class RefundReasonListener implements CheckListSelectListener {
    final RefundUI activity;

    RefundReasonListener(RefundUI activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int index) {
        activity.mTextReFundReason.setText(activity.reasonDialog.getItems()[index]);
        activity.reasonDialog.refresh();
    }
}
