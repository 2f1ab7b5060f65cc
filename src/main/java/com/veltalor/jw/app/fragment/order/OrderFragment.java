/*
 * Shows the order lists as pages under a sliding tab strip. After the layout holding both is
 * inflated, initData builds a TabOrderAdapter on the child fragment manager, gives it to the pager
 * and links the tab strip to the pager.
 */
package com.veltalor.jw.app.fragment.order;

import android.content.Context;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltalor.jw.R;
import com.veltalor.jw.app.activity.OrderActivity;
import com.veltalor.jw.app.adapter.TabOrderAdapter;
import com.veltalor.jw.app.fragment.FragmentSupport;
import com.veltalor.jw.tablayout.SlidingTabLayout;

import org.kymjs.kjframe.ui.BindView;

/**
 * Fragment 全部订单 --订单viewpager
 */
public class OrderFragment extends FragmentSupport {

	/** Activity 上下文 */
	private OrderActivity activity;

	/**
	 * Bound from R.layout.fragment_order when the view is created.
	 */
	@BindView(id = R.id.stablayout_order)
	private SlidingTabLayout mSliding;

	@BindView(id = R.id.vpager_order)
	private ViewPager mViewPager;

	/** viewpager的 适配器 */
	private TabOrderAdapter pagerAdapter;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Falls back to getActivity when onAttach did not set the field. The cast throws
		// ClassCastException if the host is not an OrderActivity.
		if (activity == null)
			activity = (OrderActivity) getActivity();
		// R.layout.fragment_order 中包含 SlidingTabLayout 和 ViewPager
		return View.inflate(activity, R.layout.fragment_order, null);
	}

	/**
	 * Adds nothing to the base class behaviour.
	 */
	@Override
	protected void initWidget(View view) {
		super.initWidget(view);
	}

	/**
	 * 初始化 用 pagerAdapter
	 */
	@Override
	protected void initData() {
		super.initData();
		// The child fragment manager is used because the page fragments are nested inside this
		// fragment.
		pagerAdapter = new TabOrderAdapter(getChildFragmentManager());
		mViewPager.setAdapter(pagerAdapter);
		// The pager receives its adapter first, so the tab strip is linked to a pager that already
		// has pages.
		mSliding.setViewPager(mViewPager);

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Only an OrderActivity host sets the field here; otherwise inflaterView tries
		// getActivity.
		if (context instanceof OrderActivity) {
			activity = (OrderActivity) context;
		}
	}
}
