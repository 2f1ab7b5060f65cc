/*
 * Lists orders as sections of a SectionedAdapter. Each order gives one header row with its time
 * and status and one item row per goods line, and the last goods row of an order also shows a
 * footer with the paid total, the goods count and the action buttons. createViewHolder, bindHeader
 * and bindItem only forward to createHolder, bindHeaderViewHolder and bindItemViewHolder. Item
 * rows store the order's index as their tag, and OrderItemHolder reads it on click to find the
 * order and its status, so the button labels set here must match the actions chosen there.
 */
package com.veltalor.jw.app.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltalor.jw.R;
import com.veltalor.jw.app.fragment.order.OrderListFragment;
import com.veltalor.jw.model.Order;
import com.veltalor.jw.util.MoneyUtil;
import com.veltalor.jw.widget.SectionedAdapter;

import java.util.List;

import org.kymjs.kjframe.KJBitmap;

public class OrderAdapter extends SectionedAdapter {

    /**
     * Used here for strings and resources, and through OrderItemHolder for starting screens and
     * showing dialogs.
     */
    OrderListFragment fragment;
    /**
     * Read directly by OrderItemHolder, which indexes it with the tag set in bindItemViewHolder.
     */
    List<Order> orders;
    /**
     * One loader per adapter, shared by all goods rows.
     */
    private KJBitmap imageLoader;

    public OrderAdapter(OrderListFragment fragment, List<Order> orders) {
        this.fragment = fragment;
        this.orders = orders;
        imageLoader = new KJBitmap();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, boolean isHeader) {
        return createHolder(parent, isHeader);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int viewType) {
        bindItemViewHolder((OrderBaseHolder) holder, groupPosition, childPosition, viewType);
    }

    public void bindHeaderViewHolder(OrderBaseHolder holder, int grouPosition) {
        OrderHeaderHolder orderHeaderHolder = (OrderHeaderHolder) holder;
        // The header tag is the Order object, unlike item rows, whose tag is the int index.
        orderHeaderHolder.itemView.setTag(orders.get(grouPosition));

        orderHeaderHolder.dateText.setText(orders.get(grouPosition).getOrderTime());

        // Statuses 1 to 5 each have their own label; 6, 7 and 8 share the refunding label, and 10
        // shares the closed label with 5. Values not listed set no text.
        switch (orders.get(grouPosition).getOrderStatus()) {
            case 1:
                orderHeaderHolder.stateText.setText("待付款");
                break;
            case 2:
                orderHeaderHolder.stateText.setText("已付款");
                break;
            case 3:
                orderHeaderHolder.stateText.setText("已发货");
                break;
            case 4:
                orderHeaderHolder.stateText.setText("交易成功");
                break;
            case 5:
                orderHeaderHolder.stateText.setText("订单关闭");
                break;
            case 6:
                orderHeaderHolder.stateText.setText("退款中");
                break;
            case 7:
                orderHeaderHolder.stateText.setText("退款中");
                break;
            case 8:
                orderHeaderHolder.stateText.setText("退款中");
                break;
            case 10:
                orderHeaderHolder.stateText.setText("订单关闭");
                break;
        }
    }

    public void bindItemViewHolder(OrderBaseHolder holder, int grouPosition, int childPosition, int viewType) {
        OrderItemHolder orderItemHolder = (OrderItemHolder) holder;
        // Item rows carry the group index as an Integer tag, and OrderItemHolder.onClick casts it
        // back to int.
        orderItemHolder.itemView.setTag(grouPosition);
        orderItemHolder.goodsName.setText(orders.get(grouPosition).getOdList().get(childPosition).getTitle());
        orderItemHolder.noteText.setText(orders.get(grouPosition).getOdList().get(childPosition).getStandard());
        // The count is shown with an x prefix, e.g. a count of 3 gives "x3".
        orderItemHolder.goodsNum.setText("x" + orders.get(grouPosition).getOdList().get(childPosition).getCount());
        // The price is the currency sign string followed by MoneyUtil.format of the unit price.
        orderItemHolder.goodsPrice.setText(fragment.getString(R.string.sign_money) +
                MoneyUtil.format(orders.get(grouPosition).getOdList().get(childPosition).getPrice()));
        // A new callback on each bind, so a failed load sets the default image in this row's own
        // view.
        imageLoader.display(orderItemHolder.goodsImage, orders.get(grouPosition).getOdList().get(childPosition).getImg(), new ImageLoadCallback(this, orderItemHolder.goodsImage));

        //获取订单状态
        int state = orders.get(grouPosition).getOrderStatus();

        // Only the last goods row of an order gets the footer: with 3 goods, childPosition 2
        // equals 3 - 1 and shows it, while rows 0 and 1 hide it.
        if (childPosition == orders.get(grouPosition).getOdList().size() - 1) {

            orderItemHolder.totalPriceText.setText("实付：" + fragment.getString(R.string.sign_money) +
                    MoneyUtil.format(orders.get(grouPosition).getSfPrice()));
            orderItemHolder.totalNumText.setText("共" + orders.get(grouPosition).getTotalCount() + "件");
            // Labels set per status must stay in step with OrderItemHolder.onClick, which picks
            // the action from the same status value. Status 2 and any status not listed fall to
            // default, which hides both buttons.
            switch (state) {
                //待付款
                case 1:
                    // Status 1 puts cancel on the outline button and pay on the red button.
                    orderItemHolder.cancelButton.setText("取消订单");
                    orderItemHolder.actionButton.setText("付款");
                    // Background and text colour are set in each case that shows the red button,
                    // because a reused holder may still carry the white style from case 4.
                    orderItemHolder.actionButton.setBackgroundResource(R.drawable.login_redbutton_out);
                    orderItemHolder.actionButton.setTextColor(0xffffffff);
                    orderItemHolder.cancelButton.setVisibility(View.VISIBLE);
                    orderItemHolder.redLayout.setVisibility(View.VISIBLE);
                    break;
                //待收货
                case 3:
                    // Status 3 puts logistics on the outline button and confirm receipt on the red
                    // button.
                    orderItemHolder.cancelButton.setText("查看物流");
                    orderItemHolder.actionButton.setText("确认收货");
                    orderItemHolder.actionButton.setBackgroundResource(R.drawable.login_redbutton_out);
                    orderItemHolder.actionButton.setTextColor(0xffffffff);
                    orderItemHolder.cancelButton.setVisibility(View.VISIBLE);
                    orderItemHolder.redLayout.setVisibility(View.VISIBLE);
                    break;
                //已完成
                case 4:
                    orderItemHolder.cancelButton.setText("删除订单 ");
                    orderItemHolder.cancelButton.setVisibility(View.VISIBLE);
                    orderItemHolder.redLayout.setVisibility(View.VISIBLE);
                    // Status 4 restyles the red button with the white outline background and
                    // textcolor2; it opens logistics while the outline button deletes.
                    orderItemHolder.actionButton.setBackgroundResource(R.drawable.order_white_button_out);
                    orderItemHolder.actionButton.setText("查看物流 ");
                    orderItemHolder.actionButton.setTextColor(fragment.getResources().getColor(R.color.textcolor2));
                    break;
                case 5:
                    // Statuses 5 and 10 keep only the delete button and hide the red button's
                    // layout.
                    orderItemHolder.cancelButton.setText("删除订单 ");
                    orderItemHolder.cancelButton.setVisibility(View.VISIBLE);
                    orderItemHolder.redLayout.setVisibility(View.GONE);

                    break;
                case 10:
                    orderItemHolder.cancelButton.setText("删除订单 ");
                    orderItemHolder.cancelButton.setVisibility(View.VISIBLE);
                    orderItemHolder.redLayout.setVisibility(View.GONE);

                    break;
                default:
                    // Hides both buttons, e.g. for status 2.
                    orderItemHolder.cancelButton.setVisibility(View.GONE);
                    orderItemHolder.redLayout.setVisibility(View.GONE);
            }
            // Visibility is set in both branches because holders move between last and non-last
            // rows.
            orderItemHolder.bottomView.setVisibility(View.VISIBLE);

        } else
            orderItemHolder.bottomView.setVisibility(View.GONE);
    }

    /**
     * Inflates the header layout for header rows and the order item layout for the rest; both
     * holders extend OrderBaseHolder, so one return type covers them.
     */
    public OrderBaseHolder createHolder(ViewGroup parent, boolean isHeader) {
        OrderBaseHolder holder;
        if (isHeader) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_header, parent, false);
            holder = new OrderHeaderHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);
            // The item holder keeps this adapter to reach the orders and the fragment on click.
            holder = new OrderItemHolder(this, view);
        }
        return holder;
    }

    @Override
    public void bindHeader(RecyclerView.ViewHolder holder, int groupPosition) {
        bindHeaderViewHolder((OrderBaseHolder) holder, groupPosition);
    }

    @Override
    public int getSectionCount() {
        // A null order list gives no sections.
        return orders == null ? 0 : orders.size();
    }

    @Override
    public int getSectionItemCount(int section) {
        // An order with a null goods list gets no item rows, only its header.
        if (orders.get(section).getOdList() == null) {
            return 0;
        }
        return orders.get(section).getOdList().size();
    }
}
