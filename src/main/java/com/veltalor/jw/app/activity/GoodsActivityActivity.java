/*
 * Promotion list screen that uses the same layout as the goods list. The intent's "title" extra
 * becomes the title and a GoodsActivityFragment is shown. When a screen started for a result
 * returns result code 1, the fragment's page index is set to 1.
 */
package com.veltalor.jw.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.app.fragment.goods.GoodsActivityFragment;
import com.veltalor.jw.util.StringUtils;

import org.kymjs.kjframe.ui.BindView;

/**
 * 促销信息列表
 */
public class GoodsActivityActivity extends ActivitySupport {

	@BindView(click = true, id = R.id.text_title)
	private TextView mTitle;
	
	@BindView(id = R.id.back, click = true)
	private ImageView back;

	private GoodsActivityFragment goodsActivityFragment;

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
		goodsActivityFragment = new GoodsActivityFragment();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		showFragment(goodsActivityFragment);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (goodsActivityFragment != null) {
			if (resultCode == 1)
				goodsActivityFragment.setPageIndex(1);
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
