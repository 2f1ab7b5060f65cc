/*
 * Order screen that hosts an OrderFragment under the "my orders" title. In onCreate it registers
 * message id 102004 with the dispatcher, and that message finishes the screen before the base
 * handler runs. The base onDestroy unregisters the id.
 */
package com.veltalor.jw.app.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.app.fragment.order.OrderFragment;

import org.kymjs.kjframe.ui.BindView;

/**
 * 订单页面
 */
public class OrderActivity extends ActivitySupport {

	@BindView(id = R.id.text_title)
	private TextView mTitleText;

	@BindView(id = R.id.back, click = true)
	private ImageView back;

	private OrderFragment orderFragment;
	
	/**
	 * Same id as GoodsFavoriteActivity, so a single dispatch of 102004 can finish both screens if
	 * both are alive.
	 */
	private final static int[] messageIds = new int[] {
			102004
	};
	/**
	 * 处理消息
	 */
	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
		// The base handler still runs afterwards, which finishes only for 101001.
		case 102004:
			finish();
			break;
		}
		return super.handleMessage(msg);
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_common);
	}

	@Override
	public void initData() {
		super.initData();
		orderFragment = new OrderFragment();
		mTitleText.setText(getString(R.string.myorder));
	}

	@Override
	public void initWidget() {
		super.initWidget();
		showFragment(orderFragment);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerMessages(messageIds);
	}
	
	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		}
	}
}
