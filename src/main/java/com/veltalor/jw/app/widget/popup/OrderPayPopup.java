/*
 * Popup for choosing how to pay an unpaid order; it shows the item count and the amount due. Only
 * the methods the PayConfig flags as 1 are visible. The two checkboxes act as a single choice
 * stored in payWay. Confirming without a choice shows a toast; with a choice it starts WeChat Pay,
 * global Alipay for overseas orders, or domestic Alipay, then dismisses. showMask puts a dimmed
 * translucent dialog behind the popup. When the popup is dismissed with a mask present,
 * OrderPayHandler receives message 0 after 300 ms.
 */
package com.veltalor.jw.app.widget.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.veltalor.jw.R;
import com.veltalor.jw.order.model.PayConfig;
import com.veltalor.jw.pay.AlipayHelper;
import com.veltalor.jw.pay.AlipayOrderSigner;
import com.veltalor.jw.pay.WeChatPayHelper;

import java.util.Locale;

/**
 * 待付款订单的支付方式选择框，选定后发起支付
 */
public class OrderPayPopup extends PopupWindow implements View.OnClickListener {

	private final int isOverseas;
	private final PayConfig payConfig;
	private final Activity activity;
	private final int totalCount;
	private final String orderCode;
	private final float sfPrice;
	/**
	 * Stays null until showMask runs, and the dismiss listener checks for that.
	 */
	Dialog dialog;
	/**
	 * The handler keeps a reference to this popup and receives the delayed message sent on
	 * dismissal.
	 */
	Handler handler = new OrderPayHandler(this);
	private CheckBox wxCheck;
	private CheckBox aliCheck;
	// 1 微信支付, 2 支付宝支付
	private int payWay = -1;

	@SuppressLint("InflateParams")
	public OrderPayPopup(int isOverseas, PayConfig payConfig, Activity activity, int totalCount, String orderCode, float sfPrice) {
		super(activity);
		this.isOverseas = isOverseas;
		this.payConfig = payConfig;
		this.activity = activity;
		this.totalCount = totalCount;
		this.orderCode = orderCode;
		this.sfPrice = sfPrice;
		View popView = LayoutInflater.from(activity).inflate(R.layout.popup_order_send, null);
		setContentView(popView);
		((TextView) popView.findViewById(R.id.text_total_send)).setText("共" + totalCount + "件商品，实付："
				+ activity.getString(R.string.sign_money) + String.format(Locale.US, "%.2f", sfPrice));
		// A flag of 1 shows that method's row; any other value hides it.
		popView.findViewById(R.id.view_wx_send).setVisibility(payConfig.getWxpay() == 1 ? View.VISIBLE : View.GONE);
		popView.findViewById(R.id.view_ali_send).setVisibility(payConfig.getAlipay() == 1 ? View.VISIBLE : View.GONE);
		wxCheck = (CheckBox) popView.findViewById(R.id.check_wx_send);
		aliCheck = (CheckBox) popView.findViewById(R.id.check_ali_send);
		wxCheck.setOnClickListener(this);
		aliCheck.setOnClickListener(this);
		popView.findViewById(R.id.text_cancel_send).setOnClickListener(this);
		popView.findViewById(R.id.text_ok_send).setOnClickListener(this);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable());
		update();
		// 弹框消失后稍后关闭遮罩
		setOnDismissListener(() -> {
			// Without a mask nothing is posted; otherwise message 0 reaches the handler 300 ms
			// later.
			if (dialog != null)
				handler.sendEmptyMessageDelayed(0, 300);
		});
	}

	// 显示遮罩
	public void showMask() {
		// Each call builds a new dim dialog at half dim and replaces any earlier one held in
		// dialog.
		dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
		View mask = LayoutInflater.from(activity).inflate(R.layout.empty, null);
		WindowManager.LayoutParams l = dialog.getWindow().getAttributes();
		l.dimAmount = 0.5F;
		dialog.getWindow().setAttributes(l);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.setContentView(mask);
		dialog.setCanceledOnTouchOutside(true);
		// The show listener gets both this popup and the empty mask view.
		dialog.setOnShowListener(new OrderPayShowListener(this, mask));
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_wx_send:
		case R.id.check_ali_send:
			// Tapping either box selects only that method; tapping an already selected box leaves
			// it checked, because both boxes are reset from payWay.
			payWay = v.getId() == R.id.check_wx_send ? 1 : 2;
			wxCheck.setChecked(payWay == 1);
			aliCheck.setChecked(payWay == 2);
			break;
		case R.id.text_cancel_send:
			dismiss();
			break;
		case R.id.text_ok_send:
			// -1 means nothing chosen yet, so the popup stays open with a prompt.
			if (payWay == -1) {
				Toast.makeText(activity, R.string.null_pay, Toast.LENGTH_SHORT).show();
			} else {
				// Payment is started before the popup is dismissed, so the dismiss listener then
				// handles the mask.
				pay();
				dismiss();
			}
			break;
		}
	}

	private void pay() {
		// The same text is passed twice to the Alipay helpers.
		String body = "共" + totalCount + "件商品";
		if (payWay == 1) {
			// WeChat Pay gets the amount in cents as an integer string; for example, 25.5 becomes
			// "2550".
			new WeChatPayHelper(activity).requestPay(body, orderCode, String.valueOf(Math.round(sfPrice * 100)), payConfig.getWxpayUrl());
		} else if (isOverseas == 1) {
			// Locale.US keeps a dot as decimal separator; for example, 25.5 becomes "25.50"
			// whatever the device locale.
			new AlipayOrderSigner(activity).pay(body, body, orderCode, payConfig.getGlobalAlipayUrl(), String.format(Locale.US, "%.2f", sfPrice));
		} else {
			new AlipayHelper(activity).pay(body, body, orderCode, payConfig.getAlipayUrl(), String.format(Locale.US, "%.2f", sfPrice));
		}
	}
}
