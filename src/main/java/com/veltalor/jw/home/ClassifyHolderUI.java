/*
 * Hosts a tab strip over a ViewPager of classification pages, plus a search entry. The pager
 * adapter is built on the child fragment manager, so its page fragments belong to this fragment,
 * and the SlidingTabLayout is bound to the pager once the pager has its adapter. Tapping the
 * search text opens SearchActivity from the host activity.
 */
package com.veltalor.jw.home;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltalor.jw.R;
import com.veltalor.jw.app.activity.SearchActivity;
import com.veltalor.jw.common.ui.BaseFragment;
import com.veltalor.jw.home.adapter.ClassifyHolderAdapter;
import com.veltalor.jw.tablayout.SlidingTabLayout;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClassifyHolderUI extends BaseFragment {

    @ViewInject(R.id.stablayout_type)
    private SlidingTabLayout mSliding;

    @ViewInject(R.id.vpager_type)
    private ViewPager mViewPager;

    private ClassifyHolderAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = View.inflate(getHostActivity(), R.layout.ui_classify_holder, null);
        x.view().inject(this, v);

        // Child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        pagerAdapter = new ClassifyHolderAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mSliding.setViewPager(mViewPager);
        return v;
    }

    @Event({R.id.text_search})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_search:
                // Starts search from the host activity rather than from this fragment.
                Intent intent = new Intent(getHostActivity(), SearchActivity.class);
                getHostActivity().startActivity(intent);
                break;
        }
    }
}
