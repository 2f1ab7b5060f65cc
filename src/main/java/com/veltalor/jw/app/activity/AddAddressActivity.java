/*
 * Add-address screen. It reads the address type from the intent extra "type" (default -1), passes
 * it to an AddAddressFragment, and adds a submit text button to the header's right area, which is
 * visible only when a network is available at setup. Clicking that button calls the fragment's
 * submit, and a back press first closes the fragment's picker if it is showing.
 */
package com.veltalor.jw.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.app.fragment.address.AddAddressFragment;

import org.kymjs.kjframe.ui.BindView;

/**
 * 添加地址
 * 
 */
public class AddAddressActivity extends ActivitySupport {

	@BindView(id = R.id.text_title)
	private TextView mTitleText;
	@BindView(id = R.id.view_right)
	private LinearLayout mRightView;
	@BindView(id = R.id.back, click = true)
	private ImageView back;
	// 提交按钮
	private TextView rightText;
	private AddAddressFragment addressFragment;
	/** 地址类型 */
	private int addressType = -1;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_common);
	}

	@Override
	public void initData() {
		super.initData();
		addressType = getIntent().getIntExtra("type", -1);
		addressFragment = new AddAddressFragment(addressType);
		mTitleText.setText(getString(R.string.addaddress_));
		// Inflating into mRightView attaches the layout there and returns mRightView, so
		// findViewById finds the inflated text view. The activity is set as its click listener,
		// which is what the R.id.text case in widgetClick relies on.
		rightText = (TextView) getLayoutInflater()
				.inflate(R.layout.nav_right_text, mRightView).findViewById(
						R.id.text);
		rightText.setText("");
		rightText.setOnClickListener(this);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		if (isNetworkAvailable(AddAddressActivity.this))
			mRightView.setVisibility(View.VISIBLE);
		else
			mRightView.setVisibility(View.GONE);
		showFragment(addressFragment);
	}

	@Override
	public void onBackPressed() {
		// With the picker showing, back only dismisses it, and a second back leaves the screen.
		if (addressFragment.pickerView != null) {
			if (addressFragment.pickerView.isShowing())
				addressFragment.pickerView.dismiss();
			else
				super.onBackPressed();
		} else
			super.onBackPressed();
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.text:// 提交
			if (addressFragment != null)
				addressFragment.submit();
			break;
		}
	}
}
