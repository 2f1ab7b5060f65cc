/*
 * Pager adapter for the order tabs that holds four OrderListFragment instances, all created in the
 * constructor.
 */
package com.veltalor.jw.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.veltalor.jw.app.fragment.order.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

public class TabOrderAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * Titles pair with fragments by index, so both lists must keep the same order and length;
	 * getCount follows the fragment list.
	 */
	private String[] titles  = {"全部","待付款","待发货","待收货"};

	public TabOrderAdapter(FragmentManager fm) {
		super(fm);

		fragments.add(new OrderListFragment(-1));
		fragments.add(new OrderListFragment(1));
		fragments.add(new OrderListFragment(2));
		fragments.add(new OrderListFragment(3));
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
