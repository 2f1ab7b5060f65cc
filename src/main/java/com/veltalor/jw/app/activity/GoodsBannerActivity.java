/*
 * Goods banner list screen on the shared goods layout. It shows the "title" extra, or a blank
 * title, and hosts a GoodsBannerFragment. Result code 1 from a screen started for a result sets
 * the fragment's page index to 1.
 */
package com.veltalor.jw.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.app.fragment.goods.GoodsBannerFragment;
import com.veltalor.jw.util.StringUtils;

import org.kymjs.kjframe.ui.BindView;

/**
 * 商品详细列表
 */
public class GoodsBannerActivity extends ActivitySupport {

	@BindView(click = true, id = R.id.text_title)
	private TextView mTitle;
	
	@BindView(id = R.id.back, click = true)
	private ImageView back;
	
	private GoodsBannerFragment goodsBannerFragment;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_goods);
	}

	@Override
	public void initData() {
		super.initData();
		String title = getIntent().getStringExtra("title");
		if (StringUtils.isEmpty(title))
			mTitle.setText("");
		else
			mTitle.setText(title);
		goodsBannerFragment = new GoodsBannerFragment();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		showFragment(goodsBannerFragment);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (goodsBannerFragment != null) {
			if (resultCode == 1)
				goodsBannerFragment.setPageIndex(1);
		}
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
