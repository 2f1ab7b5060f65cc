/*
 * Pull-to-refresh layout that stops claiming a gesture once it has moved sideways more than the
 * touch slop. The child under the finger then keeps it. Otherwise the layout's normal refresh
 * interception runs.
 */
package com.veltalor.jw.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh that leaves sideways swipes to its children (the banner pager in the list header).
 */
public class MySwipeToRefresh extends SwipeRefreshLayout {
    private final int touchSlop;
    /**
     * Set on each ACTION_DOWN and compared against later moves of the same gesture.
     */
    private float downX;

    public MySwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel is checked; for example, with a slop of 16 px, a 20 px
                // sideways drag is left to the child even if the finger has also moved down.
                if (Math.abs(event.getX() - downX) > touchSlop) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
