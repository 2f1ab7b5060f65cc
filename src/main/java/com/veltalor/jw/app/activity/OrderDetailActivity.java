/*
 * Order detail screen: it sets a fixed title and shows an OrderDetailFragment through
 * showFragment, which shows the connection-error page instead when offline.
 */
package com.veltalor.jw.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.app.fragment.order.OrderDetailFragment;

import org.kymjs.kjframe.ui.BindView;

/**
 * 订单详情页面
 */
public class OrderDetailActivity extends ActivitySupport {

	@BindView(id = R.id.text_title)
	private TextView mTitleText;

	@BindView(id = R.id.back, click = true)
	private ImageView back;

	private OrderDetailFragment orderDetailFragment;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_common);
	}

	@Override
	public void initData() {
		super.initData();
		orderDetailFragment = new OrderDetailFragment();
		mTitleText.setText(getString(R.string.orderinfo));
	}

	@Override
	public void initWidget() {
		super.initWidget();
		showFragment(orderDetailFragment);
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
