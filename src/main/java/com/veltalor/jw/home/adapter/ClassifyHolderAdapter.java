/*
 * Pager adapter with two fixed pages, category and brand, whose fragments are built once when the
 * adapter is created.
 */
package com.veltalor.jw.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.veltalor.jw.home.BrandUI;
import com.veltalor.jw.home.ClassifyUI;

import java.util.ArrayList;
import java.util.List;

/**
* 分类 品牌 viewpager adapter
*/

public class ClassifyHolderAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments = new ArrayList<>();

	/**
	 * Titles are matched to fragments by index, so the two must keep the same order and length.
	 */
	private String[] titles = {"分类", "品牌"};

	public ClassifyHolderAdapter(FragmentManager fm) {
		super(fm);
		fragments.add(new ClassifyUI());
		fragments.add(new BrandUI());
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int i) {
		return fragments.get(i);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
