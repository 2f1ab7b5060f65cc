/*
 * Tab strip driven by a ViewPager. setViewPager builds one TextView per adapter page and registers
 * the strip as the pager's listener; tabs are rebuilt only there, so it needs the adapter already
 * set. onPageScrolled stores the swipe page and fraction, which onDraw uses to place the indicator
 * between two tabs. onPageSelected recolours the titles and scrolls the strip to centre the new
 * tab.
 */
package com.veltalor.jw.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Row of tabs titled by a ViewPager's page titles, with a line under the current tab that slides
 * along as the pages are swiped. A tap on a tab turns the pager to its page; tabs that do not fit
 * the width scroll.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    /**
     * Used for the current tab's title and for the indicator.
     */
    private static final int COLOR_SELECTED = 0xFFE4393C;
    private static final int COLOR_NORMAL = 0xFF333333;

    private final LinearLayout tabs;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, used to scale the padding and the indicator height.
     */
    private final float density;
    private ViewPager viewPager;
    /**
     * The page at the left of the current swipe. offset is the fraction from 0 to 1 toward the
     * next page.
     */
    private int position;
    private float offset;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        // When the tabs fit, this stretches the row to the full width so the weights can share the
        // spare space.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, and the indicator is drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        paint.setColor(COLOR_SELECTED);
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        // Removing first keeps repeated calls from registering this listener twice.
        pager.removeOnPageChangeListener(this);
        pager.addOnPageChangeListener(this);
        tabs.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setPadding((int) (15 * density), 0, (int) (15 * density), 0);
            final int page = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
            // With weight 1, spare width is shared equally among the tabs. Tabs that overflow
            // scroll instead.
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        position = pager.getCurrentItem();
        offset = 0;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == viewPager.getCurrentItem() ? COLOR_SELECTED : COLOR_NORMAL);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Covers the case where no tabs exist yet, or position points past the last tab.
        if (position >= tabs.getChildCount()) {
            return;
        }
        View tab = tabs.getChildAt(position);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (offset > 0 && position + 1 < tabs.getChildCount()) {
            View next = tabs.getChildAt(position + 1);
            // With tabs at 0–100 and 100–260 and offset 0.5, the indicator spans 50 to 180.
            left += (next.getLeft() - left) * offset;
            right += (next.getRight() - right) * offset;
        }
        // Half the tab width, centred: 50 to 180 becomes 82.5 to 147.5, 2 dp tall at the bottom
        // edge.
        float inset = (right - left) / 4;
        canvas.drawRect(left + inset, getHeight() - 2 * density, right - inset, getHeight(), paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        updateTabs();
        View tab = tabs.getChildAt(position);
        // Puts the tab's centre at the strip's centre. smoothScrollTo clamps values past either
        // end.
        smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
