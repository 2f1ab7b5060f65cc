/*
 * Shows a data list as pages: a HolderCreator builds one holder for each page, and a modulo maps
 * pager positions to data indexes. With looping on and two or more items, the adapter reports
 * LOOP_COPIES times the data size and the pager starts at a middle copy, so a swipe either way
 * finds pages. The pager listener converts each position before it updates the dots or calls the
 * caller's listener. Auto turning is a Runnable that posts itself again after each step, and
 * touches pause and resume it.
 */
package com.veltalor.jw.widget.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.veltalor.jw.widget.convenientbanner.holder.BannerHolder;
import com.veltalor.jw.widget.convenientbanner.holder.HolderCreator;
import com.veltalor.jw.widget.convenientbanner.listener.BannerItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging banner: a ViewPager over the data list with a row of indicator dots, optional looping and
 * auto turning. Positions given to listeners index the data list.
 */
public class ConvenientBanner<T> extends RelativeLayout {
    /** With looping on, the pager holds this many copies of the pages and starts in the middle. */
    private static final int LOOP_COPIES = 300;

    private final ViewPager pager;
    private final LinearLayout indicator;
    private final Pages pages = new Pages();
    private List<T> datas = new ArrayList<T>();
    private HolderCreator holderCreator;
    private BannerItemClickListener itemClickListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int[] indicatorIcons;
    private boolean canLoop = true;
    private boolean turning;
    private long turnInterval;
    /**
     * Steps one page forward each interval and posts itself again. It stops once turning is
     * cleared or there is at most one page. With 3 items and looping on, the count is 900, so from
     * 450 it goes to 451; without looping, 3 pages wrap from 2 to 0.
     */
    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (turning && pages.getCount() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.getCount());
                postDelayed(this, turnInterval);
            }
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.bottomMargin = dp(8);
        addView(indicator, params);
        // Pager positions range over all loop copies. Taking them modulo the data size gives data
        // indexes; for example, position 451 with 3 items is index 1.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null && !datas.isEmpty()) {
                    pageChangeListener.onPageScrolled(position % datas.size(), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // An empty list would make the modulo divide by zero.
                if (datas.isEmpty()) {
                    return;
                }
                showIndicator(position % datas.size());
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position % datas.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public ConvenientBanner<T> setPages(HolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.datas = datas;
        // The pager is bound to the shared Pages adapter, which reads whatever list and creator
        // were just stored.
        pager.setAdapter(pages);
        refreshPages();
        return this;
    }

    public List<T> getDatas() {
        return datas;
    }

    /**
     * Redraws the pages and the dots after the data list has changed.
     */
    public void refreshPages() {
        // The count must be updated first, because firstPosition compares it with the data size.
        // firstPosition is a whole multiple of the size, so its data index is 0, and dot 0 is lit.
        pages.notifyDataSetChanged();
        buildIndicator();
        pager.setCurrentItem(firstPosition(), false);
        showIndicator(0);
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        // The data index is taken before the count changes, so the same item stays shown. With 3
        // items at position 452 the index is 2; turning looping off moves to 0 + 2, and turning it
        // on moves to 450 + 2.
        int current = datas.isEmpty() ? 0 : pager.getCurrentItem() % datas.size();
        pages.notifyDataSetChanged();
        pager.setCurrentItem(firstPosition() + current, false);
    }

    /**
     * Icons of the dots: [0] for the other pages, [1] for the page shown.
     */
    public ConvenientBanner<T> setIndicatorIcons(int[] icons) {
        this.indicatorIcons = icons;
        buildIndicator();
        showIndicator(datas.isEmpty() ? 0 : pager.getCurrentItem() % datas.size());
        return this;
    }

    public ConvenientBanner<T> setIndicatorAlign(BannerGravity gravity) {
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.addRule(gravity.rule);
        indicator.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(BannerItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public ConvenientBanner<T> setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
        return this;
    }

    public ConvenientBanner<T> startAutoTurn(long interval) {
        turnInterval = interval;
        turning = true;
        // Any pending run is dropped first, so repeated calls do not start a second chain that
        // turns pages twice as fast.
        removeCallbacks(turnTask);
        postDelayed(turnTask, interval);
        return this;
    }

    public void stopAutoTurn() {
        turning = false;
        removeCallbacks(turnTask);
    }

    /**
     * A finger on the banner holds the auto turning until it lifts.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // This applies only while turning. ACTION_DOWN cancels the pending step, and lifting or
        // cancelling schedules a full new interval, so a page never turns right after the finger
        // leaves.
        if (turning) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(turnTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(turnTask);
                postDelayed(turnTask, turnInterval);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private int firstPosition() {
        // The count exceeds the size only when looping is on and there are two or more items. The
        // start is then copy 150 of 300; for example, 3 items give 450.
        return pages.getCount() > datas.size() ? datas.size() * (LOOP_COPIES / 2) : 0;
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        // With no icons, or fewer than two items, the row is left empty. showIndicator then loops
        // over nothing and never reads the icons.
        if (indicatorIcons == null || datas.size() < 2) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dp(4), 0, dp(4), 0);
            dot.setImageResource(indicatorIcons[0]);
            indicator.addView(dot);
        }
    }

    /**
     * Lights the dot whose index equals the data index and resets every other dot. An index past
     * the dot count leaves all dots unlit.
     */
    private void showIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((ImageView) indicator.getChildAt(i)).setImageResource(indicatorIcons[i == position ? 1 : 0]);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 8 dp at density 2.75 gives 22 + 0.5, which the cast turns
        // into 22.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            // A single item is never looped, so it cannot be swiped past itself.
            return canLoop && datas.size() > 1 ? datas.size() * LOOP_COPIES : datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as changed, so notifyDataSetChanged destroys all pages and
            // re-creates them from the current list.
            return POSITION_NONE;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            // The index is fixed when the page is made, and the click listener reports this index
            // rather than the pager position.
            final int index = position % datas.size();
            // A new holder is made for each page. The creator's result is cast unchecked, so it
            // must be a BannerHolder for this data type.
            BannerHolder<T> holder = (BannerHolder<T>) holderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.updateView(getContext(), index, datas.get(index));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(index);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
