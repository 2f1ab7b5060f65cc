/*
 * Lists the goods lines of one order, showing the picture, title, spec note, count and price on
 * each row. Each row's tag holds its OrderGoods, which OrderGoodsHolder reads when the after-sale
 * button is tapped. The holder also reads this adapter's context, order and orderState to start
 * the after-sale screen. The after-sale button appears only for refundable orders in states 2, 3
 * or 4, with a label chosen by the goods line's own status.
 */
package com.veltalor.jw.app.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltalor.jw.R;
import com.veltalor.jw.model.Order;
import com.veltalor.jw.util.MoneyUtil;

import org.kymjs.kjframe.KJBitmap;

public class OrderGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    KJBitmap imageLoader;
    Context context;
    /**
     * Passed in apart from the order; it sets the button's visibility here and becomes the state
     * extra in OrderGoodsHolder.
     */
    int orderState;
    Order order;

    public OrderGoodsAdapter(Context context, Order order, int orderState) {
        this.order = order;
        this.orderState = orderState;
        this.context = context;
        imageLoader = new KJBitmap();
    }

    @Override
    public int getItemCount() {
        return order.getOdList().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_order_goods, parent, false);
        return new OrderGoodsHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        OrderGoodsHolder orderItem = (OrderGoodsHolder) holder;

        // Read back by OrderGoodsHolder.onClick as an OrderGoods.
        orderItem.itemView.setTag(order.getOdList().get(position));

        // No failure callback is passed here, unlike in OrderAdapter.
        imageLoader.display(orderItem.imageView, order.getOdList().get(position).getImg());

        orderItem.nameText.setText(order.getOdList().get(position).getTitle());
        orderItem.noteText.setText(order.getOdList().get(position).getStandard());
        orderItem.numText.setText("x" + order.getOdList().get(position).getCount());
        orderItem.priceText.setText(context.getString(R.string.sign_money)
                + MoneyUtil.format(order.getOdList().get(position).getPrice()));

        // Only an isCanRefund of 1 allows the button; any other value hides it.
        if (order.getIsCanRefund() == 1) {
            switch (orderState) {
                case 2:
                case 3:
                case 4:
                    orderItem.afterSaleButton.setVisibility(View.VISIBLE);
                    // Goods status 6, 7 or 8 shows refunding, 9 shows refund succeeded, and
                    // anything else offers to apply for a refund; OrderGoodsHolder ignores taps
                    // for 6 to 9.
                    switch (order.getOdList().get(position).getOrderGoodsStatus()) {
                        case 6:
                        case 7:
                        case 8:
                            orderItem.afterSaleButton.setText("退款中");
                            break;
                        case 9:
                            orderItem.afterSaleButton.setText("退款成功");
                            break;
                        default:
                            orderItem.afterSaleButton.setText("申请退款");
                    }

                    break;
                default:
                    orderItem.afterSaleButton.setVisibility(View.GONE);
                    break;
            }
        } else {
            orderItem.afterSaleButton.setVisibility(View.GONE);
        }
    }

}
