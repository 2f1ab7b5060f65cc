/*
 * Replays a saved touch event on a MaterialRippleLayout's child when run: it clears pressPending,
 * turns off long-click on the child, feeds it the event, marks it pressed and starts the press
 * animation if animateOnPress is set.
 */
package com.veltalor.jw.widget;

import android.view.MotionEvent;

final class DelayedPress implements Runnable {
    private final MotionEvent event;
    final MaterialRippleLayout layout;

    public DelayedPress(MaterialRippleLayout materialRippleLayout, MotionEvent motionEvent) {
        this.layout = materialRippleLayout;
        this.event = motionEvent;
    }

    public void run() {
        this.layout.pressPending = false;
        this.layout.childView.setLongClickable(false);
        this.layout.childView.onTouchEvent(this.event);
        this.layout.childView.setPressed(true);
        if (this.layout.animateOnPress) {
            this.layout.startPressAnimation();
        }
    }
}
