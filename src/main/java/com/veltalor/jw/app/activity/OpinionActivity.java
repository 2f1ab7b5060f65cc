/*
 * Feedback screen. It hosts an OpinionFragment and adds a submit text button to the header's right
 * area, visible only when a network is available at widget setup. Clicking the button calls the
 * fragment's submit.
 */
package com.veltalor.jw.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.app.fragment.sys.OpinionFragment;

import org.kymjs.kjframe.ui.BindView;

/**
 * 用户意见
 */
public class OpinionActivity extends ActivitySupport {

	@BindView(id = R.id.text_title)
	private TextView mTitleText;

	@BindView(id = R.id.view_right)
	private LinearLayout mRightView;

	@BindView(id = R.id.back, click = true)
	private ImageView back;

	OpinionFragment opinionFragment;

	private TextView rightText;

	@Override
	public void setRootView() {
		// ActivitySupport's setRootView is empty, so the layout comes only from the following
		// call.
		super.setRootView();
		setContentView(R.layout.activity_common);
	}

	@Override
	public void initData() {
		super.initData();
		mTitleText.setText(getString(R.string.opinion));
		rightText = (TextView) getLayoutInflater()
				.inflate(R.layout.nav_right_text, mRightView).findViewById(
						R.id.text);
		rightText.setText("");
		rightText.setOnClickListener(this);
		opinionFragment = new OpinionFragment();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// Network state is checked once here, so the submit button does not reappear if
		// connectivity returns later.
		if (isNetworkAvailable(OpinionActivity.this))
			mRightView.setVisibility(View.VISIBLE);
		else
			mRightView.setVisibility(View.GONE);
		showFragment(opinionFragment);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.text:// 提交
			if (opinionFragment != null)
				opinionFragment.submit();
			break;
		}
	}
}
