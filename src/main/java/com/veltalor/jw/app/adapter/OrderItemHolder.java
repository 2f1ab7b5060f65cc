/*
 * Goods row holder for OrderAdapter that also carries the order footer and routes taps on the row
 * and its two buttons. It finds its order through the group index that OrderAdapter stores as the
 * item tag. It then picks an action from the order status: open the detail screen, start payment,
 * confirm receipt, show logistics, cancel or delete. The status cases here match the labels
 * OrderAdapter.bindItemViewHolder puts on the same buttons, so a change to one needs the same
 * change to the other. Screens are started and dialogs shown through the adapter's
 * OrderListFragment.
 */
package com.veltalor.jw.app.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.app.activity.OrderDetailActivity;
import com.veltalor.jw.app.activity.SendLogActivity;
import com.veltalor.jw.model.ShippingAddress;
import com.veltalor.jw.pay.PayManager;

public class OrderItemHolder extends OrderBaseHolder implements View.OnClickListener {

    final OrderAdapter adapter;

    public View orderView;
    public ImageView goodsImage;    //商品主图
    public TextView goodsName;     //商品标题
    public TextView goodsPrice;    //商品价格
    public TextView goodsNum;     //商品数量
    public TextView noteText;    //商品标注，例如类型
    public TextView stateText;  //订单状态
    public TextView totalNumText;
    public TextView totalPriceText;  //实际支付
    public Button cancelButton;   //左下角的边框按钮
    public Button actionButton;  //右下角的红色按钮
    public View bottomView;        //包含button的View
    /**
     * Holds the red action button; OrderAdapter hides it for statuses that have no red action.
     */
    public View redLayout;

    public OrderItemHolder(OrderAdapter adapter, View view) {
        super(view);

        this.adapter = adapter;

        orderView = view.findViewById(R.id.view_order);
        goodsImage = (ImageView) view.findViewById(R.id.img_goods_order);
        goodsName = (TextView) view.findViewById(R.id.text_goodsname_order);
        goodsPrice = (TextView) view.findViewById(R.id.text_goodsprice_order);
        goodsNum = (TextView) view.findViewById(R.id.text_goodsnum_order);
        noteText = (TextView) view.findViewById(R.id.text_note_order);
        stateText = (TextView) view.findViewById(R.id.text_state2_order);
        totalNumText = (TextView) view.findViewById(R.id.text_totalnum_order);
        totalPriceText = (TextView) view.findViewById(R.id.text_totalprice_order);
        cancelButton = (Button) view.findViewById(R.id.btn_white_order);
        actionButton = (Button) view.findViewById(R.id.btn_red_order);
        bottomView = view.findViewById(R.id.view_bottom);
        redLayout = view.findViewById(R.id.mlayout_red_order);

        orderView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // The tag is the group index set in OrderAdapter.bindItemViewHolder; header rows use a
        // different holder and tag type.
        int position = (int) itemView.getTag();
        int state = adapter.orders.get(position).getOrderStatus();
        switch (view.getId()) {
            // Any goods row opens the order detail; startActivityForResult with request code 1
            // goes through the fragment, so the fragment receives the result.
            case R.id.view_order:
                intent = new Intent();
                intent.setClass(adapter.fragment.getContext(), OrderDetailActivity.class);
                intent.putExtra("order", adapter.orders.get(position));
                adapter.fragment.startActivityForResult(intent, 1);
                break;
            //右下角的红色按钮
            case R.id.btn_red_order:
                // Status 1 pays, 3 confirms receipt and 4 opens logistics; other statuses have no
                // red action, matching the red layout hidden for them.
                switch (state) {

                    //付款
                    case 1:
                        // The order code, total count, paid price and overseas flag go to the
                        // fragment's payOrder, and then the order's recipient name, phone and
                        // address are stored in PayManager's static shippingAddress.
                        adapter.fragment.payOrder(adapter.orders.get(position).getOrderCode(), adapter.orders.get(position).getTotalCount()
                                , adapter.orders.get(position).getSfPrice(), adapter.orders.get(position).getIsOverseas());
                        PayManager.shippingAddress = new ShippingAddress(adapter.orders.get(position).getUserName(),
                                adapter.orders.get(position).getPhone(), adapter.orders.get(position).getAddress());
                        break;

                    //确认收货
                    case 3:
                        adapter.fragment.showConfirmDialog(adapter.orders.get(position).getId());
                        break;
                    //已完成
                    case 4:
                        intent = new Intent(adapter.fragment.getContext(), SendLogActivity.class);
                        intent.putExtra("orderId", adapter.orders.get(position).getId());
                        // get(0) always finds an entry, because this row was bound from a goods
                        // line of the same order.
                        intent.putExtra("img", adapter.orders.get(position).getOdList().get(0).getImg());
                        adapter.fragment.startActivity(intent);
                        break;
                }

                break;
            //左下角的边框按钮
            case R.id.btn_white_order:
                // Status 1 cancels, 3 shows logistics, and 4, 5 and 10 ask to delete, matching the
                // outline button labels.
                switch (state) {

                    //取消订单
                    case 1:
                        // The fragment gets the order id, not the row index.
                        adapter.fragment.showCancelDialog(adapter.orders.get(position).getId());
                        break;
                    //查看物流
                    case 3:
                        intent = new Intent(adapter.fragment.getContext(), SendLogActivity.class);
                        intent.putExtra("orderId", adapter.orders.get(position).getId());
                        intent.putExtra("img", adapter.orders.get(position).getOdList().get(0).getImg());
                        adapter.fragment.startActivity(intent);
                        break;
                    //已完成、关闭
                    case 4:
                        adapter.fragment.showDeleteDialog(adapter.orders.get(position).getId());
                        break;
                    case 5:
                        adapter.fragment.showDeleteDialog(adapter.orders.get(position).getId());
                        break;
                    case 10:
                        adapter.fragment.showDeleteDialog(adapter.orders.get(position).getId());
                        break;
                }
                break;
        }
    }

}
