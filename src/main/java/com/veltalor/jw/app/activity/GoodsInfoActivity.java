/*
 * Goods detail screen that hosts a GoodsInfoFragment under a fixed title. Its clickable right
 * header area opens sharing through ShareHelper.showPromotion. Leaving by back sets result code 1,
 * which the goods list screens treat as a signal to set their fragment's page index to 1.
 */
package com.veltalor.jw.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.app.fragment.goods.GoodsInfoFragment;
import com.veltalor.jw.common.helper.ShareHelper;

import org.kymjs.kjframe.ui.BindView;

/**
 * 商品详细信息
 */
public class GoodsInfoActivity extends ActivitySupport {

	@BindView(id = R.id.text_title)
	private TextView mTitleText;

	@BindView(id = R.id.view_right, click = true)
	private LinearLayout mRightView;

	@BindView(id = R.id.back, click = true)
	private ImageView back;

	private GoodsInfoFragment goodsInfoFragment;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_goodsinfo);
	}

	@Override
	public void initData() {
		super.initData();
		goodsInfoFragment = new GoodsInfoFragment();
		mTitleText.setText(getString(R.string.goodsinfo));
	}

	@Override
	public void initWidget() {
		super.initWidget();
		showFragment(goodsInfoFragment);
	}

	@Override
	public void onBackPressed() {
		// Set on every back press before leaving, so a caller that started this screen for a
		// result receives 1 on this path.
		setResult(1);
		super.onBackPressed();
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.view_right:// 分享 (img_share sits inside view_right, which takes the click)
			ShareHelper.showPromotion();
			break;
		}
	}
}
