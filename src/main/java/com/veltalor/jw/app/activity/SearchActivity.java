/*
 * Search entry screen. The edit box gets a length filter, and a SearchFragment is shown below it.
 * Tapping the search text while online trims the input; a non-empty key opens GoodsActivity with
 * it as the "key" extra and is saved to the fragment's history. Empty input or no network shows a
 * toast instead, and editor actions go to SearchEditorActionListener.
 */
package com.veltalor.jw.app.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.veltalor.jw.R;
import com.veltalor.jw.app.fragment.goods.SearchFragment;
import com.veltalor.jw.util.StringUtils;
import com.veltalor.jw.util.filter.InputLengthFilter;
import com.veltalor.jw.widget.toast.ToastUtils;

import org.kymjs.kjframe.ui.BindView;

/**
 * 搜索首页
 */
public class SearchActivity extends ActivitySupport {
	/** 输入框 */
	@BindView(id = R.id.edit_search)
	EditText mEdit;

	@BindView(id = R.id.text_search, click = true)
	private View mSearch;

	@BindView(id = R.id.back, click = true)
	private View back;

	boolean hasSearched = false;

	SearchFragment searchFragment;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_search);
	}

	@Override
	public void initData() {
		super.initData();
		mEdit.setFilters(new InputFilter[] {
			new InputLengthFilter()
		});
		searchFragment = new SearchFragment();
		mEdit.setFocusable(true);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		showFragment(searchFragment);
		mEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.text_search:
			if (isNetworkAvailable(this)) {
				// 查询
				String key = mEdit.getText().toString().trim();
				// Input made only of whitespace trims to empty and is treated as no input.
				if (!StringUtils.isEmpty(key)) {
					Intent intent = new Intent(SearchActivity.this,
							GoodsActivity.class);
					intent.putExtra("key", key);
					startActivity(intent);
					// Only keys that actually started a search are written to history.
					searchFragment.saveSearchHistory(key);
				} else
					ToastUtils.show(SearchActivity.this,
							getString(R.string.search_null));
			} else
				ToastUtils.show(this, "");
			break;
		case R.id.back:
			onBackPressed();
			break;
		}
	}
}
