/*
 * Popup for choosing one of six order-cancellation reasons. Tapping a reason's label or its
 * checkbox checks only that box and stores the label's text. OK hands the order id and reason to
 * the order list or order detail fragment, chosen by the fragment's runtime type, and then
 * dismisses. Cancel only dismisses. showMask puts a dimming dialog behind the popup, and the
 * dismiss listener, thread and handler remove that dialog 300 ms after the popup closes.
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

import com.veltalor.jw.R;
import com.veltalor.jw.app.fragment.FragmentSupport;
import com.veltalor.jw.app.fragment.order.OrderDetailFragment;
import com.veltalor.jw.app.fragment.order.OrderListFragment;
import com.veltalor.jw.util.StringUtils;
import com.veltalor.jw.widget.toast.ToastUtils;

/**
 * 订单取消理由弹出框
 */
public class OrderCancelPopup extends PopupWindow implements View.OnClickListener {

	/**
	 * Passed through unchanged to cancelOrderWithReason.
	 */
	private int orderId;
	/**
	 * Supplies the activity for the window and the context for the dialog and toast; its concrete
	 * type also picks which cancel callback runs.
	 */
	FragmentSupport fragment;
	Dialog dialog;
	/**
	 * Created on the constructing thread; the dismiss thread posts here so the dialog is closed on
	 * that thread.
	 */
	Handler handler = new OrderCancelHandler(this);
	private TextView reasonText1;
	private TextView reasonText2;
	private TextView reasonText3;
	private TextView reasonText4;
	private TextView reasonText5;
	private TextView reasonText6;
	private CheckBox reasonCheck1;
	private CheckBox reasonCheck2;
	private CheckBox reasonCheck3;
	private CheckBox reasonCheck4;
	private CheckBox reasonCheck5;
	private CheckBox reasonCheck6;
	private TextView cancelText;
	private TextView okText;

	/**
	 * Null until a reason is tapped; it holds the label's displayed text, not an index, so
	 * changing a label's text changes what is sent.
	 */
	private String selectedReason;

	public OrderCancelPopup(FragmentSupport fragment, int orderId) {
		super(fragment.getActivity());
		this.fragment = fragment;
		this.orderId = orderId;
		// Runs after the fields are set; the popup is built against the fragment's activity.
		initPopup(fragment.getActivity());
	}

	@SuppressLint("InflateParams")
	private void initPopup(Activity activity) {
		View popView = LayoutInflater.from(activity).inflate(
				R.layout.view_order_cancel, null);
		setContentView(popView);
		// bindViews must come before bindClickListeners, which uses the fields it fills.
		bindViews(popView);
		bindClickListeners();
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// A background drawable lets outside touches dismiss the popup.
		setBackgroundDrawable(new ColorDrawable());
		update();

		// On every dismiss, including Cancel, OK and outside touches, this listener removes the
		// mask if one was shown.
		this.setOnDismissListener(new OrderCancelDismissListener(this));

	}

	private void bindViews(View popView) {
		// Labels and checkboxes are paired by the number in their ids: text_reson1 with
		// check_reson1, up to 6.
		reasonText1 = (TextView) popView.findViewById(R.id.text_reson1);
		reasonText2 = (TextView) popView.findViewById(R.id.text_reson2);
		reasonText3 = (TextView) popView.findViewById(R.id.text_reson3);
		reasonText4 = (TextView) popView.findViewById(R.id.text_reson4);
		reasonText5 = (TextView) popView.findViewById(R.id.text_reson5);
		reasonText6 = (TextView) popView.findViewById(R.id.text_reson6);
		reasonCheck1 = (CheckBox) popView.findViewById(R.id.check_reson1);
		reasonCheck2 = (CheckBox) popView.findViewById(R.id.check_reson2);
		reasonCheck3 = (CheckBox) popView.findViewById(R.id.check_reson3);
		reasonCheck4 = (CheckBox) popView.findViewById(R.id.check_reson4);
		reasonCheck5 = (CheckBox) popView.findViewById(R.id.check_reson5);
		reasonCheck6 = (CheckBox) popView.findViewById(R.id.check_reson6);
		cancelText = (TextView) popView.findViewById(R.id.text_cancel);
		okText = (TextView) popView.findViewById(R.id.text_ok);
	}

	private void bindClickListeners() {
		// Every label, checkbox and button shares onClick, which sorts them by view id.
		reasonCheck1.setOnClickListener(this);
		reasonCheck2.setOnClickListener(this);
		reasonCheck3.setOnClickListener(this);
		reasonCheck4.setOnClickListener(this);
		reasonCheck5.setOnClickListener(this);
		reasonCheck6.setOnClickListener(this);

		reasonText1.setOnClickListener(this);
		reasonText2.setOnClickListener(this);
		reasonText3.setOnClickListener(this);
		reasonText4.setOnClickListener(this);
		reasonText5.setOnClickListener(this);
		reasonText6.setOnClickListener(this);

		cancelText.setOnClickListener(this);
		okText.setOnClickListener(this);
	}

	// 显示遮罩
	public void showMask() {
		dialog = new Dialog(fragment.getContext(), android.R.style.Theme_Translucent_NoTitleBar);
		View mask = LayoutInflater.from(fragment.getContext()).inflate(
				R.layout.empty, null);
		WindowManager.LayoutParams l = dialog.getWindow().getAttributes();
		// 0.5 dims whatever is behind the mask window to half brightness.
		l.dimAmount = 0.5F;
		dialog.getWindow().setAttributes(l);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.setContentView(mask);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnShowListener(new OrderCancelShowListener(this, mask));
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Example: tapping label 3 or box 3 checks box 3, unchecks the other five and stores label
		// 3's text. Each box is set explicitly because a CheckBox toggles itself on click, so a
		// second tap on a checked box would otherwise leave it unchecked.
		case R.id.text_reson1:
		case R.id.check_reson1:
			reasonCheck1.setChecked(true);
			reasonCheck2.setChecked(false);
			reasonCheck3.setChecked(false);
			reasonCheck4.setChecked(false);
			reasonCheck5.setChecked(false);
			reasonCheck6.setChecked(false);
			this.selectedReason = reasonText1.getText().toString();
			break;
		case R.id.text_reson2:
		case R.id.check_reson2:
			reasonCheck1.setChecked(false);
			reasonCheck2.setChecked(true);
			reasonCheck3.setChecked(false);
			reasonCheck4.setChecked(false);
			reasonCheck5.setChecked(false);
			reasonCheck6.setChecked(false);
			this.selectedReason = reasonText2.getText().toString();
			break;
		case R.id.text_reson3:
		case R.id.check_reson3:
			reasonCheck1.setChecked(false);
			reasonCheck2.setChecked(false);
			reasonCheck3.setChecked(true);
			reasonCheck4.setChecked(false);
			reasonCheck5.setChecked(false);
			reasonCheck6.setChecked(false);
			this.selectedReason = reasonText3.getText().toString();
			break;
		case R.id.text_reson4:
		case R.id.check_reson4:
			reasonCheck1.setChecked(false);
			reasonCheck2.setChecked(false);
			reasonCheck3.setChecked(false);
			reasonCheck4.setChecked(true);
			reasonCheck5.setChecked(false);
			reasonCheck6.setChecked(false);
			this.selectedReason = reasonText4.getText().toString();
			break;
		case R.id.text_reson5:
		case R.id.check_reson5:
			reasonCheck1.setChecked(false);
			reasonCheck2.setChecked(false);
			reasonCheck3.setChecked(false);
			reasonCheck4.setChecked(false);
			reasonCheck5.setChecked(true);
			reasonCheck6.setChecked(false);
			this.selectedReason = reasonText5.getText().toString();
			break;
		case R.id.text_reson6:
		case R.id.check_reson6:
			reasonCheck1.setChecked(false);
			reasonCheck2.setChecked(false);
			reasonCheck3.setChecked(false);
			reasonCheck4.setChecked(false);
			reasonCheck5.setChecked(false);
			reasonCheck6.setChecked(true);
			this.selectedReason = reasonText6.getText().toString();
			break;
		// Closes without telling the fragment; the dismiss listener still removes the mask.
		case R.id.text_cancel:
			this.dismiss();
			break;
		case R.id.text_ok:
			// With no reason picked yet, a toast is shown and the popup stays open.
			if(StringUtils.isEmpty(selectedReason)){
				ToastUtils.show(fragment.getContext(), "");
			}else{
				// Only these two fragment types are called; for any other type nothing is sent,
				// but the popup is still dismissed.
				if(fragment instanceof OrderListFragment){
					((OrderListFragment)fragment).cancelOrderWithReason(orderId, this.selectedReason);
				}else if(fragment instanceof OrderDetailFragment){
					((OrderDetailFragment)fragment).cancelOrderWithReason(orderId, this.selectedReason);
				}
				// Dismissed after the callback, so the mask is removed once the fragment has been
				// told.
				this.dismiss();
			}
			break;
		default:
			break;
		}
	}

}
