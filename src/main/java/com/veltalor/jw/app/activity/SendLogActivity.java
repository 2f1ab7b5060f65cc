/*
 * Shows shipment tracking by hosting a SendLogFragment under a title bar that has a back button.
 */
package com.veltalor.jw.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.app.fragment.order.SendLogFragment;

import org.kymjs.kjframe.ui.BindView;

/**
 *发货详情
 */
public class SendLogActivity extends ActivitySupport{

	@BindView(id = R.id.text_title)
	private TextView mTitleText;

	/**
	 * click = true routes taps on this view to widgetClick.
	 */
	@BindView(id = R.id.back,click = true)
	private ImageView back;

	private SendLogFragment sendLogFragment;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_account);

	}

	@Override
	public void initData() {
		super.initData();
		// The fragment is created here and shown in initWidget, so initWidget relies on initData
		// having run first.
		sendLogFragment = new SendLogFragment();
		mTitleText.setText(getString(R.string.tracking));

	}

	@Override
	public void initWidget() {
		super.initWidget();
		showFragment(sendLogFragment);

	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()){
			case R.id.back:
				onBackPressed();
				break;
		}

	}
}
