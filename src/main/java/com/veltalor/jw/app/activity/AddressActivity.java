/*
 * Address list screen hosting an AddressFragment. The title depends on whether the intent extra
 * "type" equals 1. On back, result code 2 is set when the fragment's address list is empty, so a
 * caller that started this screen for a result receives 2 in that case.
 */
package com.veltalor.jw.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.app.fragment.address.AddressFragment;
import com.veltalor.jw.util.StringUtils;

import org.kymjs.kjframe.ui.BindView;

/**
 * 地址列表
 * 
 */
public class AddressActivity extends ActivitySupport {

	@BindView(id = R.id.text_title)
	private TextView mTitleText;

	@BindView(id = R.id.back, click = true)
	private ImageView back;

	private AddressFragment addressFragment;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_common);
	}

	@Override
	public void initData() {
		super.initData();
		addressFragment = new AddressFragment();
		// Any other value, including the default of -1 when the extra is missing, selects the
		// second title.
		if (getIntent().getIntExtra("type", -1) == 1) {
			mTitleText.setText(getString(R.string.address_));
		} else {
			mTitleText.setText(getString(R.string.address));
		}
	}

	@Override
	public void initWidget() {
		super.initWidget();
		showFragment(addressFragment);
	}

	@Override
	public void onBackPressed() {
		// When the list is not empty no result is set here, so the caller gets whatever result was
		// set before, if any.
		if (StringUtils.isEmpty(addressFragment.addresses)) {
			setResult(2);
		}
		super.onBackPressed();
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		default:
			break;
		}
	}
}
