/*
 * Payment success screen whose layout is set directly in onCreate instead of through setRootView.
 * It hides the back button, wires the home and to-order buttons to listener classes, and fills
 * name, phone and address from the static PayManager.shippingAddress when one is set. A back press
 * posts ResultStatus.success on the default EventBus before leaving.
 */
package com.veltalor.jw.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.common.helper.StatManager;
import com.veltalor.jw.config.ResultStatus;
import org.greenrobot.eventbus.EventBus;
import com.veltalor.jw.pay.PayManager;

/**
 * 支付成功页面
 * 
 */
public class PaySucessActivity extends ActivitySupport {

	/**
	 * 发送支付结果事件
	 * 
	 * @param status
	 */
	private void postResult(ResultStatus status) {
		// Delivered to subscribers that are registered on the default EventBus for ResultStatus.
		EventBus.getDefault().post(status);
	}

	@Override
	public void onBackPressed() {
		postResult(ResultStatus.success);
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_success);
		findViewById(R.id.back).setVisibility(View.GONE);
		((TextView) findViewById(R.id.text_title)).setText("");
		findViewById(R.id.text_backhome).setOnClickListener(
				new PaySuccessHomeClickListener(this));
		findViewById(R.id.text_2order).setOnClickListener(
				new PaySuccessBackClickListener(this));

		TextView mUsernameText = (TextView) findViewById(R.id.text_username);
		TextView mTelText = (TextView) findViewById(R.id.text_tel);
		TextView mAdressText = (TextView) findViewById(R.id.text_address);
		// With no shipping address set, the three text views keep their layout text.
		if (PayManager.shippingAddress != null) {
			mUsernameText.setText(PayManager.shippingAddress.getUserName());
			mTelText.setText(PayManager.shippingAddress.getPhone());
			// With no area name only the detail address is shown; otherwise the two are joined
			// with a space, so area "A" and detail "B" give "A B".
			if (PayManager.shippingAddress.getAreaName() == null)
				mAdressText.setText(PayManager.shippingAddress.getDetailAddress());
			else
				mAdressText.setText(PayManager.shippingAddress.getAreaName() + " "
						+ PayManager.shippingAddress.getDetailAddress());
		}
		StatManager.trackEvent(this, "");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
}
