/*
 * Reacts to the goods-state choice in RefundUI for type 3. It reveals the reason row, shows the
 * chosen state, resets the reason text to a prompt and gives the reason popup the list that
 * matches the chosen state.
 */
package com.veltalor.jw.order;

import android.view.View;

import com.veltalor.jw.app.widget.popup.CheckListPopup;
import com.veltalor.jw.app.widget.popup.CheckListSelectListener;

class StateSelectListener implements CheckListSelectListener {
    final RefundUI owner;

    StateSelectListener(RefundUI owner) {
        this.owner = owner;
    }

    @Override
    public void onSelect(int index) {
        owner.mViewReFundReason.setVisibility(View.VISIBLE);
        owner.mTextReFundState.setText(owner.stateDialog.getItems()[index]);
        owner.mTextReFundReason.setText("请选择退货原因");
        // The first pick creates the reason popup and sets its listener. Later picks only swap its
        // items, so the popup keeps the title and listener it was created with.
        if ("未收到货".equals(owner.stateDialog.getItems()[index])) {
            if (owner.reasonDialog == null) {
                owner.reasonDialog = new CheckListPopup(owner, "请选择退款原因", new String[]{
                        "拍错/多拍/不想要", "快递无跟踪记录", "快递一直未送到", "空包裹/少货", "未按约定时间发货", "其他"
                });
                owner.reasonDialog.setListener(new UnreceivedReasonListener(this));
            } else {
                owner.reasonDialog.setItems(new String[]{
                        "拍错/多拍/不想要", "快递无跟踪记录", "快递一直未送到", "空包裹/少货", "未按约定时间发货", "其他"
                });
            }
        } else if ("已收到货".equals(owner.stateDialog.getItems()[index])) {
            if (owner.reasonDialog == null) {
                owner.reasonDialog = new CheckListPopup(owner, "请选择退货原因", new String[]{
                        "尺寸/规格不符", "拍错/效果不好/不喜欢", "颜色/款式/包装与商品描述不符",
                        "收到的商品少件/破损/变形", "卖家发错货", "其他"
                });
                owner.reasonDialog.setListener(new ReceivedReasonListener(this));
            } else {
                owner.reasonDialog.setItems(new String[]{
                        "尺寸/规格不符", "拍错/效果不好/不喜欢", "颜色/款式/包装与商品描述不符",
                        "收到的商品少件/破损/变形", "卖家发错货", "其他"
                });
            }
        }
        // A label that matches neither state changes only the texts set above and leaves the
        // reason list as it was.
        owner.stateDialog.refresh();
    }
}
