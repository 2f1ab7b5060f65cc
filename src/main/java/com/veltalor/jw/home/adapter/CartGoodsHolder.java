/*
 * Binds one goods line of the cart and handles its clicks. In normal mode the row shows name and
 * count, and a tap opens the goods detail. In the adapter's edit mode it shows the quantity editor
 * and delete button instead. Selection and quantity changes are followed by CartCache.rebuildRows
 * and a full notifyDataSetChanged, so totals and group rows redraw too. Deletion goes through a
 * confirm dialog whose listeners act on this holder's item.
 */
package com.veltalor.jw.home.adapter;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.app.activity.GoodsInfoActivity;
import com.veltalor.jw.booter.App;
import com.veltalor.jw.home.data.CartCache;
import com.veltalor.jw.home.model.CartGoodsModel;
import com.veltalor.jw.util.MoneyUtil;
import com.veltalor.jw.widget.dialog.AlertDialogBuilder;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

class CartGoodsHolder extends RecyclerView.ViewHolder {

    final CartAdapter adapter;

    @ViewInject(R.id.img_goods_cart)
    private ImageView mGoodsPicture;

    @ViewInject(R.id.text_goodsname_cart)
    private TextView mGoodsName;

    @ViewInject(R.id.text_goodsprice_cart)
    private TextView mPrice;

    @ViewInject(R.id.text_goodsnum_cart)
    private TextView mGoodsNum;

    @ViewInject(R.id.text_goodsnum_cartedit)
    private TextView mEditNum;

    @ViewInject(R.id.check_goods_cart)
    private CheckBox mCheckBox;

    @ViewInject(R.id.text_sign_cart)
    private TextView mGoodsTag;

    @ViewInject(R.id.text_note_cart)
    private TextView mGoodsNote;

    @ViewInject(R.id.view_edit_cart)
    private View mLayoutEdit;

    @ViewInject(R.id.item_delete_cart)
    private TextView mDelete;

    /**
     * Last bound goods model; package-private because the delete listener removes and reports it.
     */
    CartGoodsModel item;

    public CartGoodsHolder(CartAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        x.view().inject(this, itemView);
    }

    public void bind(CartGoodsModel goods) {
        if (goods != null) {
            this.item = goods;
            mCheckBox.setChecked(this.item.isSelected());
            x.image().bind(mGoodsPicture, goods.getGoodsImg());
            mGoodsName.setText(goods.getGoodsName());
            mPrice.setText(adapter.context.getString(R.string.sign_money)
                    + MoneyUtil.format(goods.getPrice()));
            mGoodsNum.setText("x" + goods.getNum());
            mGoodsNote.setText(goods.getGroup());
            // Both the read-only count and the editor count are filled every time, so switching
            // modes only has to change visibility.
            mEditNum.setText(String.valueOf(goods.getNum()));
            // Each branch sets all four views, since holders are reused across rows and modes.
            if ( adapter.isEditMode()) {
                mLayoutEdit.setVisibility(View.VISIBLE);
                mDelete.setVisibility(View.VISIBLE);
                mGoodsName.setVisibility(View.GONE);
                mGoodsNum.setVisibility(View.GONE);
            } else {
                mGoodsName.setVisibility(View.VISIBLE);
                mGoodsNum.setVisibility(View.VISIBLE);
                mLayoutEdit.setVisibility(View.GONE);
                mDelete.setVisibility(View.GONE);
            }
        }
    }

    @Event(value = {R.id.root_view, R.id.check_goods_cart, R.id.img_less_cart,
            R.id.img_add_cart, R.id.item_delete_cart})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.root_view:
                // In edit mode a tap on the row is ignored.
                if (!adapter.isEditMode()) {
                    Intent intent = new Intent(adapter.context,
                            GoodsInfoActivity.class);
                    intent.putExtra("goodsId", item.getGoodsId());
                    adapter.context.startActivity(intent);
                }
                break;
            case R.id.check_goods_cart:
                // Only the model is flipped here, with no separate CartCache update call as in the
                // group toggle; rebuildRows and the notify follow.
                item.setSelected(!item.isSelected());
                CartCache.rebuildRows();
                adapter.notifyDataSetChanged();
                break;
            case R.id.img_less_cart:
                // The quantity never drops below 1: at 1 the minus button does nothing, at 3 it
                // becomes 2 and the changed item is passed to CartCache.addGoods.
                if (item.getNum() > 1) {
                    item.setNum(item.getNum() - 1);
                    CartCache.addGoods(item);
                    CartCache.rebuildRows();
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.img_add_cart:
                // The quantity grows only while it is below getShock(); for example, with
                // getShock() of 5, a count of 5 shows the maximum-quantity toast instead.
                if (item.getNum() < item.getShock()) {
                    item.setNum(item.getNum() + 1);
                    CartCache.addGoods(item);
                    CartCache.rebuildRows();
                    adapter.notifyDataSetChanged();
                } else {
                    App.showToast("已达到商品最大购买数");
                }
                break;
            case R.id.item_delete_cart:
                // Confirm runs CartGoodsDeleteListener and cancel runs CartGoodsCancelListener,
                // both bound to this holder.
                new AlertDialogBuilder(adapter.context).setTitleText(adapter.context.getString(R.string.alert_title_2))
                        .setMessageText(adapter.context.getString(R.string.btn_delete_alert)).setCancelButtonVisible(true)
                        .setConfirmListener(new CartGoodsDeleteListener(this))
                        .setCancelListener(new CartGoodsCancelListener(this)).show();
                break;
        }
    }
}
