/*
 * Confirm button of the remove-from-cart dialog: logs the event, drops the holder's goods from
 * CartCache and refreshes the list.
 */
package com.veltalor.jw.home.adapter;

import com.veltalor.jw.common.helper.StatManager;
import com.veltalor.jw.home.data.CartCache;
import com.veltalor.jw.widget.dialog.AlertDialogBuilder;
import com.veltalor.jw.widget.dialog.DialogButtonListener;

class CartGoodsDeleteListener implements DialogButtonListener {
    final CartGoodsHolder holder;

    CartGoodsDeleteListener(CartGoodsHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(AlertDialogBuilder builder) {
        StatManager.trackEvent(holder.adapter.context,"移除购物车");
        // Removal goes by group id, and rows are rebuilt before notifyDataSetChanged so the list
        // redraws without them.
        CartCache.removeByGroupId(holder.item.getGroupId());
        CartCache.rebuildRows();
        builder.dismiss();
        holder.adapter.notifyDataSetChanged();
        // The listener is optional and receives the removed model.
        if(null != holder.adapter.changeListener){
            holder.adapter.changeListener.onGoodsChanged(holder.item);
        }
    }
}
