/*
 * Favorites goods list. It shows the "title" extra and a GoodsFavoriteFragment, and sets the
 * fragment's page index to 1 when a result code of 1 comes back. In onCreate it registers message
 * id 102004 with the dispatcher so that this message finishes the screen.
 */
package com.veltalor.jw.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.app.fragment.goods.GoodsFavoriteFragment;
import com.veltalor.jw.util.StringUtils;

import org.kymjs.kjframe.ui.BindView;

/**
 * 商品列表-我的收藏
 */
public class GoodsFavoriteActivity extends ActivitySupport {

	@BindView(click = true, id = R.id.text_title)
	private TextView mTitle;

	@BindView(id = R.id.back, click = true)
	private ImageView back;

	private GoodsFavoriteFragment goodsFavoriteFragment;

	/**
	 * Ids passed to registerMessages in onCreate; the base onDestroy unregisters them again.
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
		// After finishing for 102004, control still passes to the base handler, which finishes
		// only for 101001 and returns true.
		case 102004:
			finish();
			break;
		}
		return super.handleMessage(msg);
	}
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
		goodsFavoriteFragment = new GoodsFavoriteFragment();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		showFragment(goodsFavoriteFragment);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (goodsFavoriteFragment != null) {
			if (resultCode == 1)
				goodsFavoriteFragment.setPageIndex(1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate so that the base setup is complete before this activity's
		// handler is registered.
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
