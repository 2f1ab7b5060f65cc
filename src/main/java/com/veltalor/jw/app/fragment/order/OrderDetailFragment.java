/*
 * Shows one order's details and offers actions that depend on its status. inflaterView inflates
 * the root layout, a header and a footer, and looks up their widgets. initData then builds the
 * OrderApi with this fragment as listener, fills the widgets from the Order carried in the
 * activity's intent, wraps the goods adapter so the header and footer scroll with the goods, and
 * asks the server for order info. updateState stores the status in orderState and sets the banner
 * and the two bottom buttons; onClick reads orderState to choose each button's action. Server
 * replies reach onResult by URL suffix and can change the state or close the activity, and message
 * 105005 and EventBus ResultStatus events also update the screen.
 */
package com.veltalor.jw.app.fragment.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.app.activity.OrderDetailActivity;
import com.veltalor.jw.app.activity.SendLogActivity;
import com.veltalor.jw.app.adapter.OrderGoodsAdapter;
import com.veltalor.jw.app.fragment.FragmentSupport;
import com.veltalor.jw.app.widget.popup.OrderCancelPopup;
import com.veltalor.jw.app.widget.popup.OrderPayPopup;
import com.veltalor.jw.callback.ApiCallback;
import com.veltalor.jw.callback.request.OrderApi;
import com.veltalor.jw.config.ApiUrls;
import com.veltalor.jw.config.ResultStatus;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.veltalor.jw.me.account.UserSession;
import com.veltalor.jw.model.ApiResponse;
import com.veltalor.jw.model.Order;
import com.veltalor.jw.model.OrderOperation;
import com.veltalor.jw.order.model.PayConfig;
import com.veltalor.jw.util.MoneyUtil;
import com.veltalor.jw.widget.recycler.HeaderAttacher;
import com.veltalor.jw.widget.recycler.WrapperAdapter;
import com.veltalor.jw.widget.toast.ToastUtils;
import com.veltalor.jw.widget.dialog.AlertDialogBuilder;

import java.util.ArrayList;

import org.kymjs.kjframe.ui.BindView;

/**
 * Implements ApiCallback so that OrderApi reports replies to onResult and failures to onError.
 */
public class OrderDetailFragment extends FragmentSupport implements
        ApiCallback {

    /**
     * Created in initData and given this fragment as listener, so every request sent through it
     * answers here.
     */
    OrderApi presenter;

    /**
     * Set in onAttach when the host is an OrderDetailActivity. It is the context for inflation,
     * dialogs and toasts, its intent supplies the order, and it shows and hides the loading
     * indicator.
     */
    OrderDetailActivity activity;
    /**
     * Header and footer are inflated separately and attached to the goods list in initData, so
     * they scroll together with the goods rows.
     */
    private View headerView;
    private View footerView;
    private OrderGoodsAdapter goodsAdapter;

    /** 需要接收的消息 what 值 */
    private static final int[] messageIds = {105005};

    /**
     * Read from the "order" intent extra in initData; onMessage changes the statuses of its goods
     * lines in place.
     */
    private Order orderInfo;

    /**
     * The state last given to updateState. onClick switches on it, so it must match what the
     * buttons currently show.
     */
    private int orderState;

    @BindView(id = R.id.list_goods)
    private RecyclerView mRecyclerView;

    /**
     * Registered for clicks, which are handled in onClick according to orderState.
     */
    @BindView(id = R.id.btn_white_order, click = true)
    private Button btnWhite;
    @BindView(id = R.id.btn_red_order, click = true)
    private Button btnRed;

    /**
     * Bar that holds both buttons; updateState hides it when neither button is visible.
     */
    @BindView(id = R.id.view_bottom)
    private View bottom;

    private View stateView;
    private ImageView stateImage;
    private TextView stateText;
    private TextView orderNoText;
    private TextView reasonText;
    private TextView payPriceText;
    private TextView userNameText;
    private TextView telText;
    private TextView addressText;
    private TextView identityText;
    private TextView sendAreaText;
    private TextView goodsPriceText;
    private TextView sendPriceText;
    private TextView taxText;
    private TextView couponText;
    private TextView totalPriceText;
    private TextView dateLogText;

    /**
     * Uses activity as the inflation context, so onAttach must already have set it, which the
     * fragment lifecycle does before creating views.
     */
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        View rootView = View.inflate(activity, R.layout.fragment_orderinfo,
                null);
        headerView = View.inflate(activity,
                R.layout.view_header_orderinfo, null);
        footerView = View.inflate(activity,
                R.layout.view_footer_orderinfo, null);

        // These widgets come from the header view; the price and log fields below come from the
        // footer view.
        stateView = headerView.findViewById(R.id.view_state);
        stateImage = (ImageView) headerView
                .findViewById(R.id.img_sign_orderinfo);
		stateText = (TextView) headerView
                .findViewById(R.id.text_state_order);
		orderNoText = (TextView) headerView
                .findViewById(R.id.text_no_order);
		reasonText = (TextView) headerView
                .findViewById(R.id.text_reason_order);
		payPriceText = (TextView) headerView
				.findViewById(R.id.text_payprice_orderinfo);
		userNameText = (TextView) headerView
                .findViewById(R.id.text_username_orderinfo);
		telText = (TextView) headerView
                .findViewById(R.id.text_tel_orderinfo);
		addressText = (TextView) headerView
                .findViewById(R.id.text_address_orderinfo);
		identityText = (TextView) headerView
                .findViewById(R.id.text_identity_orderinfo);
		sendAreaText = (TextView) headerView
                .findViewById(R.id.text_sendarea);
		goodsPriceText = (TextView) footerView
				.findViewById(R.id.text_goodsprice_account);
        sendPriceText = (TextView) footerView
                .findViewById(R.id.text_sendprice_orderinfo);
        taxText = (TextView) footerView
                .findViewById(R.id.text_tax_orderinfo);
        couponText = (TextView) footerView
                .findViewById(R.id.text_coupon_orderinfo);
        totalPriceText = (TextView) footerView
                .findViewById(R.id.text_totalprice_account);
        dateLogText = (TextView) footerView
                .findViewById(R.id.text_datelog);

        // Registers the message ids so that onMessage receives what 105005.
        registerMessages(messageIds);
        return rootView;
    }

    /**
     * 更新状态
     *
     * @param state
     */
    private void updateState(int state) {
        // Stored before the switch, so a state with no case is still recorded while the widgets
        // keep their previous settings.
        orderState = state;
        // Each case sets the banner and the buttons that onClick will act on. For example, state 1
        // shows both buttons (red pays, white opens the cancel popup), state 3 shows both (red
        // confirms, white opens the send log), and state 4 shows both (red opens the send log,
        // white deletes).
        switch (state) {
        case 1:
			// The EventBus registration happens only on the state 1 path, so onEventMainThread
			// receives ResultStatus events only after the order was shown in state 1.
			EventBus.getDefault().register(this);
			stateView.setBackgroundResource(R.color.textcolor2);
            stateImage.setImageResource(R.drawable.order_fail);
            stateText.setText("" + "");
			reasonText.setVisibility(View.GONE);
            btnWhite.setText("");
            btnRed.setText("");
            // The red button is restyled here because state 4 gives it the white style; each case
            // that shows the button sets its own look.
            btnRed.setBackgroundResource(R.drawable.login_redbutton_out);
            btnRed.setTextColor(Color.WHITE);
            btnWhite.setVisibility(View.VISIBLE);
            btnRed.setVisibility(View.VISIBLE);
			break;
        case 2:
            stateView.setBackgroundResource(R.color.textcolor2);
            stateImage.setImageResource(R.drawable.order_fail);
            stateText.setText("" + "");
            reasonText.setVisibility(View.GONE);
            btnWhite.setVisibility(View.GONE);
            btnRed.setVisibility(View.GONE);
        break;
        case 3:
            stateView.setBackgroundResource(R.color.textcolor2);
            stateImage.setImageResource(R.drawable.order_fail);
            stateText.setText("" + "");
            reasonText.setVisibility(View.GONE);
            btnWhite.setText("");
            btnRed.setText("");
            btnRed.setBackgroundResource(R.drawable.login_redbutton_out);
            btnRed.setTextColor(Color.WHITE);
            btnWhite.setVisibility(View.VISIBLE);
            btnRed.setVisibility(View.VISIBLE);
            break;
        case 4:
            // State 4 is the only case that uses the green background and the success image.
            stateView.setBackgroundResource(R.color.green);
            stateImage.setImageResource(R.drawable.order_success);
            stateText.setText("" + "");
            reasonText.setVisibility(View.GONE);
            btnWhite.setText("");
            btnWhite.setVisibility(View.VISIBLE);
            btnRed.setVisibility(View.VISIBLE);
            // In state 4 the red button takes the white button background with textcolor2 text,
            // matching the white button.
            btnRed.setBackgroundResource(R.drawable.order_white_button_out);
            btnRed.setTextColor(getResources().getColor(R.color.textcolor2));
            btnRed.setText("");
            break;
        case 5:
            stateView.setBackgroundResource(R.color.textcolor2);
            stateImage.setImageResource(R.drawable.order_fail);
            stateText.setText("" + "");
            // State 5 is the only case that shows the reason line. Its red button is hidden, so
            // only the delete action on the white button remains.
            reasonText.setVisibility(View.VISIBLE);
            reasonText.setText("");
            btnWhite.setText("");
            btnWhite.setVisibility(View.VISIBLE);
            btnRed.setVisibility(View.GONE);
        break;
        case 6:
            stateView.setBackgroundResource(R.color.textcolor2);
            stateImage.setImageResource(R.drawable.order_fail);
            stateText.setText("" + "");
            reasonText.setVisibility(View.GONE);
            btnWhite.setVisibility(View.GONE);
            btnRed.setVisibility(View.GONE);
            break;

        case 9:
            stateView.setBackgroundResource(R.color.textcolor2);
            stateImage.setImageResource(R.drawable.order_fail);
            stateText.setText("" + "");
            reasonText.setVisibility(View.GONE);
            btnWhite.setVisibility(View.GONE);
            btnRed.setVisibility(View.GONE);
            break;
        // Case 10 leaves the background, the image and the visibility of reasonText as an earlier
        // call or the layout set them, and changes only the texts and buttons.
        case 10:
            stateText.setText("" + "");
            reasonText.setText("");
            btnWhite.setText("");
            btnWhite.setVisibility(View.VISIBLE);
            btnRed.setVisibility(View.GONE);
            break;

        case 7:
            stateView.setBackgroundResource(R.color.textcolor2);
            stateImage.setImageResource(R.drawable.order_fail);
            stateText.setText("" + "");
            reasonText.setVisibility(View.GONE);
            btnWhite.setVisibility(View.GONE);
            btnRed.setVisibility(View.GONE);
            break;
        case 8:
            stateView.setBackgroundResource(R.color.textcolor2);
            stateImage.setImageResource(R.drawable.order_fail);
            stateText.setText("" + "");
            reasonText.setVisibility(View.GONE);
            btnWhite.setVisibility(View.GONE);
            btnRed.setVisibility(View.GONE);
            break;
        default:
            break;
        }

        // Derives the bar's visibility from the buttons. States 2, 6, 7, 8 and 9 hide both buttons
        // and therefore the bar, while states 1, 3, 4, 5 and 10 keep it shown.
        if (btnWhite.getVisibility() == View.GONE
                && btnRed.getVisibility() == View.GONE) {
            bottom.setVisibility(View.GONE);
        } else {
            bottom.setVisibility(View.VISIBLE);
        }
    }


	/**
     * 删除警告框
     *
     * @param orderId
     *            订单Id
     */
    public void showDeleteDialog(final int orderId) {
        // A cancelable dialog whose confirm and cancel handlers are listener objects built with
        // this fragment; the confirm listener also gets the order id.
        new AlertDialogBuilder(activity)
                .setTitleText(getString(R.string.alert_title_2)).setMessageText(
                getString(R.string.btn_delete_alert)).setCancelableFlag(true)
                .setConfirmListener(new OrderDetailDeleteListener(this, orderId)).setCancelListener(new OrderDetailDismissListener(this))
                .show();
    }

    /**
     * 确认警告框
     *
     * @param orderId
     *            订单Id
     */
    public void showConfirmDialog(final int orderId) {
        // Opened from the red button in state 3; its confirm listener is built with this fragment
        // and the order id.
        new AlertDialogBuilder(activity)
                .setTitleText(getString(R.string.alert_title_2)).setMessageText(
                getString(R.string.btn_confirm_alert)).setCancelableFlag(true)
                .setConfirmListener(new OrderDetailConfirmListener(this, orderId)).setCancelListener(new OrderDetailCloseListener(this))
                .show();
    }

    /**
     * 显示取消列表
     *
     * @param orderId
     *            订单Id
     */
    public void showCancelDialog(int orderId) {
        // The popup receives this fragment and the order id and is shown with a mask.
        new OrderCancelPopup(this, orderId).showMask();
    }

    /**
     * 发送取消理由
     */
    public void cancelOrderWithReason (int orderId,
                                            String reason) {
        // Sends the cancel request for the signed-in user. The reply is handled under ORDER_CANCEL
        // in onResult, which sets state 5 on success.
        presenter.cancelOrder(
                UserSession.getUserId(), orderId, reason);
        // The loading indicator shown here is dismissed by onResult or onError when the request
        // ends.
        activity.showLoading();
    }

    public void payOrder() {
        // Sends the order's overseas flag to the server. onResult opens the payment popup when a
        // PayConfig reply arrives.
        presenter.checkOverseas(orderInfo.getIsOverseas());
        activity.showLoading();
    }

    @Override
    protected void initData() {
        presenter = new OrderApi(activity);
        presenter.setListener(this);

        // The cast expects the intent to hold an Order under "order". Its status sets the starting
        // state before any widget is filled.
        orderInfo = (Order) activity.getIntent()
                .getSerializableExtra("order");
        orderState = orderInfo.getOrderStatus();

        updateState(orderState);

        // The money sign is put in front of every amount below. The paid price and the total both
        // show getSfPrice formatted by MoneyUtil.
        String string = getString(R.string.sign_money);
        orderNoText.setText(""
                + orderInfo.getOrderCode());
		payPriceText.setText("" + string
                + MoneyUtil.format(orderInfo.getSfPrice()));
		userNameText.setText(orderInfo.getUserName());
		telText.setText(orderInfo.getPhone());
		addressText.setText(orderInfo.getAddress());
        // TextUtils.isEmpty treats both null and "" as empty, so the identity line is hidden in
        // either case.
        if (TextUtils.isEmpty(orderInfo.getIdentityNum())) {
            identityText.setVisibility(View.GONE);
        } else {
            identityText.setVisibility(View.VISIBLE);
            identityText.setText("" + orderInfo.getIdentityNum());
        }
        sendAreaText.setText(orderInfo.getSendArea());

        goodsPriceText.setText(string
                + MoneyUtil.format(orderInfo.getTotalPrice()));
        sendPriceText.setText(string
                + MoneyUtil.format(orderInfo.getFreight()));
        taxText.setText(string + MoneyUtil.format(orderInfo.getTax()));
        couponText.setText(""
                + string + MoneyUtil.format(orderInfo.getYouhui()));
        totalPriceText.setText(string
                + MoneyUtil.format(orderInfo.getSfPrice()));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter receives the state at creation. Later updateState calls do not pass the new
        // state to it.
        goodsAdapter = new OrderGoodsAdapter(activity, orderInfo, orderState);
        // The goods adapter is wrapped and set on the list before HeaderAttacher adds the header
        // and footer around the goods rows.
        WrapperAdapter wrapperAdapter = new WrapperAdapter(goodsAdapter);
        mRecyclerView.setAdapter(wrapperAdapter);
        HeaderAttacher.addHeaderView(mRecyclerView, headerView);
        HeaderAttacher.addFooterView(mRecyclerView, footerView);

        // Queries the order by id; the answer arrives in onResult.
        presenter.queryOrderInfo(orderInfo.getId());

    }

    @Override
    public void onResult(String url, Object data) {
        // Dismissed on every reply, including replies whose URL matches none of the branches
        // below.
        activity.dismissLoading();
        // Replies are told apart by the end of their URL.
        if (url.endsWith(ApiUrls.ORDER_LOG)) {
            if (data instanceof ArrayList<?>) {
                String orderText = "";
                ArrayList<OrderOperation> datas = (ArrayList<OrderOperation>) data;
                // Joins the operation times into one text. Every entry except the last is followed
                // by "\n", so three operations give three lines with no trailing newline. An op
                // code outside 1 to 8 adds nothing.
                for (int i = 0; i < datas.size(); i++) {
                    if (i == datas.size() - 1) {
                        switch (datas.get(i).getOp()) {
                            case 1:
                                orderText += ""
                                        + datas.get(i).getOpTime();
                                break;
                            case 2:
                                orderText += ""
                                        + datas.get(i).getOpTime();
                                break;
                            case 3:
                                orderText += ""
                                        + datas.get(i).getOpTime();
                                break;
                            case 4:
                                orderText += ""
                                        + datas.get(i).getOpTime();
                                break;
                            case 5:
                                orderText += ""
                                        + datas.get(i).getOpTime();
                                break;
                            case 6:
                                orderText += ""
                                        + datas.get(i).getOpTime();
                                break;
                            case 7:
                                orderText += ""
                                        + datas.get(i).getOpTime();
                                break;
                            case 8:
                                orderText += ""
                                        + datas.get(i).getOpTime();
                                break;

                            default:
                                break;
                        }
                    } else {
                        switch (datas.get(i).getOp()) {
                            case 1:
                                orderText += ""
                                        + datas.get(i).getOpTime() + "\n";
                                break;
                            case 2:
                                orderText += ""
                                        + datas.get(i).getOpTime() + "\n";
                                break;
                            case 3:
                                orderText += ""
                                        + datas.get(i).getOpTime() + "\n";
                                break;
                            case 4:
                                orderText += ""
                                        + datas.get(i).getOpTime() + "\n";
                                break;
                            case 5:
                                orderText += ""
                                        + datas.get(i).getOpTime() + "\n";
                                break;
                            case 6:
                                orderText += ""
                                        + datas.get(i).getOpTime() + "\n";
                                break;
                            case 7:
                                orderText += ""
                                        + datas.get(i).getOpTime() + "\n";
                                break;
                            case 8:
                                orderText += ""
                                        + datas.get(i).getOpTime() + "\n";
                                break;

                            default:
                                break;
                        }
                    }
                }

                // Replaces the log text in the footer with the joined lines.
                dateLogText.setText(orderText);

            }

            // 取消订单
        } else if (url.endsWith(ApiUrls.ORDER_CANCEL)) {
            if (data instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) data;
                // A state above zero counts as success and moves the screen to state 5; the server
                // message is shown in either case.
                if (response.getState() > 0) {
                    updateState(5);
                }
                ToastUtils.show(activity, response.getMsg());
            }
            // 删除订单
        } else if (url.endsWith(ApiUrls.ORDER_DELETE)) {
            if (data instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) data;
                if (response.getState() > 0) {
                    // Result code 1 is set before finish so that the calling screen receives it.
                    activity.setResult(1);
                    activity.finish();
                }
                ToastUtils.show(activity, response.getMsg());
            }

        } else if (url.endsWith(ApiUrls.ORDER_CONFIRM)) {
            if (data instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) data;
                if (response.getState() > 0) {
                    // On success the screen moves to state 4, which shows the green banner and the
                    // send-log and delete buttons.
                    updateState(4);
				}
                ToastUtils.show(activity, response.getMsg());
            }

			// 付款配置
		} else if (url.endsWith(ApiUrls.PAY_CONFIG)) {
            // A PayConfig reply opens the payment popup with the overseas flag, the config, the
            // item count, the order code and the paid price; an ApiResponse reply only shows its
            // message.
            if (data instanceof PayConfig) {
				PayConfig payConfig = (PayConfig) data;
                new OrderPayPopup(orderInfo.getIsOverseas(), payConfig,
                        activity, orderInfo.getTotalCount(), orderInfo.getOrderCode(), orderInfo.getSfPrice()).showMask();
            } else if (data instanceof ApiResponse) {
				ApiResponse response = (ApiResponse) data;
				ToastUtils.show(activity, response.getMsg());
			}
        }
    }

    @Override
    public void onError(String url, String errorNo, String strMsg) {
        // Any failed request ends the loading indicator and shows the failure text.
        activity.dismissLoading();
        ToastUtils.show(activity, strMsg);
    }

    @Override
    protected boolean onMessage(Message msg) {
        switch (msg.what) {
        case 105005:
            // 将对应商品的状态置为 8
            int detailId = msg.arg1;
            // Every goods line whose id equals arg1 gets status 8. The list is refreshed even when
            // no line matches.
            for (int i = 0; i < orderInfo.getOdList().size(); i++) {
                if (orderInfo.getOdList().get(i)
                        .getId() == detailId) {
                    orderInfo.getOdList().get(i)
                            .setOrderGoodsStatus(8);
                }
            }
            goodsAdapter.notifyDataSetChanged();

            break;

        default:
            break;
        }

        // The message is passed on to the base class after handling.
        return super.onMessage(msg);
    }

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// When the host is another kind of context, activity stays null.
		if (context instanceof OrderDetailActivity) {
			activity = (OrderDetailActivity) context;
		}
	}

    @Override
    public void onClick(View v) {
        Intent intent;

        // The action depends on which button was pressed and on orderState. For example, with
        // state 5 or 10 the white button opens the delete dialog, and the red button is hidden in
        // those states.
        switch (v.getId()) {
            case R.id.btn_red_order:
                switch (orderState) {
                    case 1:
                        payOrder();
                        break;
                    case 3:
                        showConfirmDialog(orderInfo.getId());
                        break;
                    case 4:
                        intent = new Intent(activity, SendLogActivity.class);
                        intent.putExtra("orderId", orderInfo.getId());
                        // The send log screen receives the order id and the image of the first
                        // goods line.
                        intent.putExtra("img", orderInfo.getOdList().get(0)
                                .getImg());
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.btn_white_order:
                switch (orderState) {
                    case 1:
                        showCancelDialog(orderInfo.getId());
                        break;
                    case 4:
                        showDeleteDialog(orderInfo.getId());
                        break;
                    case 5:
                    case 10:
                        showDeleteDialog(orderInfo.getId());
                        break;
                    case 3:
                        intent = new Intent(activity, SendLogActivity.class);
                        intent.putExtra("orderId", orderInfo.getId());
                        intent.putExtra("img", orderInfo.getOdList().get(0)
                                .getImg());
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus when the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * No threadMode is given, so greenrobot EventBus calls this method on the thread that posted
     * the event.
     */
    @Subscribe
	public void onEventMainThread(ResultStatus status) {
        if (this == null) {
            return;
        }

		// Success moves to state 2, which hides both buttons and the bottom bar. Fail and error
		// only show a toast.
		switch (status) {
		case success:
			updateState(2);
			break;
		case fail:
                ToastUtils.show(activity, "");
			break;
		case error:
                ToastUtils.show(activity, "");

			break;
		default:
			break;
		}

	}
}
