/*
 * Shows the chosen received-goods reason in RefundUI, reached through the StateSelectListener that
 * created this listener, and refreshes the reason popup.
 */
package com.veltalor.jw.order;

import com.veltalor.jw.app.widget.popup.CheckListSelectListener;

class ReceivedReasonListener implements CheckListSelectListener {
    final StateSelectListener owner;

    ReceivedReasonListener(StateSelectListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSelect(int index) {
        owner.owner.mTextReFundReason.setText(owner.owner.reasonDialog.getItems()[index]);
        owner.owner.reasonDialog.refresh();
    }
}
