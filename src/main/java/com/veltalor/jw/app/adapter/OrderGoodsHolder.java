/*
 * Row holder for OrderGoodsAdapter that binds the goods views and handles taps on the after-sale
 * button. For a goods line not already in a refund status, it opens AfterServiceUI with the order
 * state, the discount, the order total, the line amount and both ids, taken from the adapter and
 * from the OrderGoods stored in the row tag.
 */
package com.veltalor.jw.app.adapter;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.model.OrderGoods;
import com.veltalor.jw.order.AfterServiceUI;
import com.veltalor.jw.util.MoneyUtil;

public class OrderGoodsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView nameText;

    public TextView noteText;

    public TextView priceText;

    public TextView numText;

    public ImageView imageView;

    /**
     * A TextView that acts as a button; it alone gets the click listener, so the rest of the row
     * does not react to taps.
     */
    public TextView afterSaleButton;

    final OrderGoodsAdapter adapter;

    public OrderGoodsHolder(OrderGoodsAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;

        nameText = (TextView) itemView.findViewById(R.id.text_goodsname_order);
        noteText = (TextView) itemView.findViewById(R.id.text_note_order);
        priceText = (TextView) itemView.findViewById(R.id.text_goodsprice_order);
        numText = (TextView) itemView.findViewById(R.id.text_goodsnum_order);
        imageView = (ImageView) itemView.findViewById(R.id.img_goods_order);
        afterSaleButton = (TextView) itemView.findViewById(R.id.btn_white_orderinfo);


        afterSaleButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_white_orderinfo:
                // The tag holds the bound OrderGoods, set in OrderGoodsAdapter.onBindViewHolder.
                OrderGoods orderGoods = (OrderGoods) itemView.getTag();
                // Statuses 6 to 9 match the refunding and refunded labels, so tapping them does
                // nothing.
                switch (orderGoods.getOrderGoodsStatus()) {
                    case 6:
                    case 7:
                    case 8:
                    case 9:

                        break;
                    default:

                        Intent intent = new Intent(adapter.context, AfterServiceUI.class);
                        intent.putExtra("state", adapter.orderState);
                        intent.putExtra("coupon", adapter.order.getYouhui());
                        intent.putExtra("totalPrice", adapter.order.getTotalPrice());
                        // The line amount comes from MoneyUtil.multiply of the unit price and the
                        // count.
                        intent.putExtra("goodsPrice", MoneyUtil.multiply(orderGoods.getPrice(), orderGoods.getCount()));
                        intent.putExtra("detailId", orderGoods.getId());
                        intent.putExtra("orderId", adapter.order.getId());
                        adapter.context.startActivity(intent);
                        break;
                }

                break;
        }

    }
}
