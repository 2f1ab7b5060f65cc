/*
 * Full-screen onboarding screen: a ViewPager fed by GuideAdapter, with a row of dot indicators
 * that follows the selected page. The row is rebuilt from scratch on every page change and sized
 * by the adapter's page count.
 */
package com.veltalor.jw.booter;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veltalor.jw.R;
import com.veltalor.jw.common.ui.BaseActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GuideUI extends BaseActivity implements ViewPager.OnPageChangeListener {

	@ViewInject(R.id.guide_viewpager) private ViewPager mViewPager;
	@ViewInject(R.id.guide_page_indicator) private LinearLayout mPageIndicator;

	private GuideAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏状态栏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.ui_guide);
		// Injection fills mViewPager and mPageIndicator, which stay null until this call, so it
		// must come after setContentView and before either field is used.
		x.view().inject(this);

		pagerAdapter = new GuideAdapter(this);
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setOnPageChangeListener(this);
		// Draws the dots for page 0, because ViewPager does not fire onPageSelected for the
		// initial page.
		updateIndicator(0);

	}
	private void updateIndicator(int selectedIndex) {
		// Every dot is removed and recreated on each call. With three pages and index 1, the
		// middle dot gets the selected drawable and the other two get the unselected one.
		ImageView[] indicators = new ImageView[pagerAdapter.getPages().size()];
		mPageIndicator.removeAllViews();
		for (int i = 0; i < indicators.length; i++) {
			indicators[i] = new ImageView(this);
			// These 10 by 10 params are replaced by the layoutParams passed to addView below,
			// which are wrap-content with 10-pixel side margins.
			indicators[i].setLayoutParams(new LinearLayout.LayoutParams(10, 10));
			if (selectedIndex == i) {
				indicators[i].setBackgroundResource(R.drawable.page_indicator_selected);
			} else {
				indicators[i].setBackgroundResource(R.drawable.page_indicator_unselected);
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin  = 10;
			mPageIndicator.addView(indicators[i], layoutParams);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		updateIndicator(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
