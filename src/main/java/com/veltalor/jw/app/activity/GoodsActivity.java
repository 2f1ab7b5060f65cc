/*
 * Goods list screen. It shows the intent's "title" extra, or a blank title when that extra is
 * missing or empty, and hosts a GoodsFragment through showFragment, which falls back to the
 * connection-error page when offline. The title view is bound with click enabled, but widgetClick
 * acts only on the back button.
 */
package com.veltalor.jw.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.app.fragment.goods.GoodsFragment;
import com.veltalor.jw.util.StringUtils;

import org.kymjs.kjframe.ui.BindView;

/**
 * 商品列表
 */
public class GoodsActivity extends ActivitySupport {

	@BindView(click = true, id = R.id.text_title)
	private TextView mTitle;
	
	@BindView(id = R.id.back, click = true)
	private ImageView back;
	
	private GoodsFragment goodsFragment;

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
		goodsFragment = new GoodsFragment();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		showFragment(goodsFragment);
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
