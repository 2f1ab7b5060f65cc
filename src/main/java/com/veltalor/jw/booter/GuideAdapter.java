/*
 * Builds the onboarding pages once, in the constructor, and serves them to a ViewPager from a
 * fixed list, so the same three View objects are added and removed as the user pages. Each page
 * inflates item_guide with one drawable. The last page also gets an enter button whose click opens
 * FrameworkUI, finishes the hosting activity and clears the first-launch flag. GuideUI reads
 * getPages to size its indicator row.
 */
package com.veltalor.jw.booter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veltalor.jw.R;
import com.veltalor.jw.common.AppSettings;
import com.veltalor.jw.home.FrameworkUI;
import com.veltalor.jw.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideAdapter extends PagerAdapter implements View.OnClickListener {

    /**
     * One inflated view per image, in display order; position n maps to pages.get(n).
     */
    private List<View> pages;

    public GuideAdapter(Context context) {
        initPages(context);
    }

    private void initPages(Context context) {
        pages = new ArrayList<View>();
        int[] guideImgResArray = {
                R.drawable.guide_1,
                R.drawable.guide_2,
                R.drawable.guide_3
        };
        for (int i = 0; i < guideImgResArray.length; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_guide, null);
            ImageView ivImage = ((ImageView) view.findViewById(R.id.guide_image));
            ivImage.setImageResource(guideImgResArray[i]);

            // Only the last index gets the button, which is 2 for the three images.
            if (i == guideImgResArray.length - 1) {
                //最后一页添加进入按钮
                Button guideEnterBtn = (Button) LayoutInflater.from(context).inflate(R.layout.custom_guide_enter_btn, null, false);
                // The button is 120 by 36 dp, centred horizontally and raised 98 dp from the
                // bottom; dip2px converts each dp value to pixels for the screen density. These
                // rules take effect only if R.id.root is a RelativeLayout.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 120), DensityUtil.dip2px(context, 36));
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.setMargins(0, 0, 0, DensityUtil.dip2px(context, 98));
                guideEnterBtn.setLayoutParams(lp);
                ViewGroup rootView = (ViewGroup) view.findViewById(R.id.root);
                rootView.addView(guideEnterBtn);
                guideEnterBtn.setOnClickListener(this);
            }
            pages.add(view);
        }
    }

    public List<View> getPages() {
        return pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the cached view rather than the object argument; they are the same view because
        // instantiateItem returns the page view itself.
        container.removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pages.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view as its key
        // object.
        return view == object;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        Intent intent = new Intent(context,FrameworkUI.class);
        context.startActivity(intent);
        // The cast requires the button to have been inflated with an Activity context, as GuideUI
        // does by passing itself to the constructor.
        Activity activity = (Activity) context;
        activity.finish();
        // The flag is cleared only here, so SplashUI keeps routing to GuideUI until the user taps
        // enter.
        AppSettings.setFirstLaunch(false);
    }

}
