/*
 * Wraps a single child and draws touch feedback itself: a shaded rectangle while pressed, and an
 * expanding, fading circle from the release point. It intercepts every touch and tracks down, up,
 * move and cancel in onTouchEvent. A release inside its bounds is passed to the child as a click.
 * All feedback runs through one ValueAnimator, which sets the radius and alpha fields that draw()
 * reads. draw() paints the ripple before or after the children depending on the overlay flag.
 */
package com.veltalor.jw.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Wraps one child view and answers its touches with a material ripple: the child is shaded while
 * pressed, and on release a circle spreads from the finger and fades while the child's click runs.
 * With the overlay on the ripple is drawn over the child, otherwise behind it.
 */
public class MaterialRippleLayout extends FrameLayout {
    /**
     * Peak alpha, 0x33 out of 255, used for both the shade and the ripple on a black paint.
     */
    private static final int RIPPLE_ALPHA = 0x33;

    /**
     * The last child added; clicks and pressed state go to it.
     */
    View childView;
    /**
     * True while a press is scheduled inside a scrolling container; cancelPress clears it.
     */
    boolean pressPending;
    boolean animateOnPress = true;
    private boolean rippleOverlay = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float touchX;
    private float touchY;
    private float radius;
    private int rippleAlpha;
    private int hoverAlpha;
    private ValueAnimator animator;
    private DelayedPress pendingPress;

    public MaterialRippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips its own draw pass by default, and without this the ripple drawing in
        // draw() would not run.
        setWillNotDraw(false);
        paint.setColor(Color.BLACK);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Each added child replaces this reference, so only the last one gets clicks and feedback.
        childView = child;
        super.addView(child, index, params);
    }

    /**
     * Clicks belong to the wrapped child.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Throws NullPointerException if called before any child is added.
        childView.setOnClickListener(listener);
    }

    public void setRippleOverlay(boolean overlay) {
        this.rippleOverlay = overlay;
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Taking every event means the child never sees touches directly; onTouchEvent replays the
        // click on it instead.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the layout or the child is disabled, plain FrameLayout handling takes over, with no
        // ripple and no click.
        if (!isEnabled() || childView == null || !childView.isEnabled()) {
            return super.onTouchEvent(event);
        }
        // Worked out in this view's own coordinates; a release outside these bounds counts as a
        // cancel.
        boolean inside = event.getX() >= 0 && event.getX() < getWidth() && event.getY() >= 0 && event.getY() < getHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                // The event is copied because MotionEvents are recycled after dispatch.
                pendingPress = new DelayedPress(this, MotionEvent.obtain(event));
                // Inside a scrolling parent, the press waits for the tap timeout so that a scroll
                // starting meanwhile can cancel it. Elsewhere the press runs at once.
                if (inScrollingContainer()) {
                    pressPending = true;
                    postDelayed(pendingPress, ViewConfiguration.getTapTimeout());
                } else {
                    pendingPress.run();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Any pending press is removed first, so a quick tap does not start the shade
                // after the click.
                cancelPress();
                if (inside) {
                    touchX = event.getX();
                    touchY = event.getY();
                    // The ripple starts from the release point, not from where the finger went
                    // down.
                    startRipple();
                    childView.performClick();
                } else {
                    endRipple();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Leaving the bounds ends the feedback, but later events still arrive; a release
                // outside the bounds then gives no click.
                if (!inside) {
                    cancelPress();
                    endRipple();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelPress();
                endRipple();
                break;
        }
        return true;
    }

    private void cancelPress() {
        if (pendingPress != null) {
            removeCallbacks(pendingPress);
            pendingPress = null;
        }
        pressPending = false;
        // The child is unpressed whether or not the delayed press has already run.
        childView.setPressed(false);
    }

    private boolean inScrollingContainer() {
        // Walks up the parents while they are ViewGroups, stopping at the view root.
        for (ViewParent parent = getParent(); parent instanceof ViewGroup; parent = parent.getParent()) {
            if (((ViewGroup) parent).shouldDelayChildPressedState()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shades the whole child while it is held down.
     */
    void startPressAnimation() {
        animate(0, RIPPLE_ALPHA, 150);
    }

    private void startRipple() {
        // The radius reaches the farthest corner from the touch, so the circle covers the whole
        // view. A 200x100 view touched at (50,20) gives hypot(150,80) = 170.
        float dx = Math.max(touchX, getWidth() - touchX);
        float dy = Math.max(touchY, getHeight() - touchY);
        // The shade goes back to 0 while the circle spreads over 350 ms.
        animate((float) Math.hypot(dx, dy), 0, 350);
    }

    private void endRipple() {
        // A zero duration takes the immediate branch in animate and clears the feedback at once.
        animate(0, 0, 0);
    }

    /**
     * Spreads the circle from 0 to toRadius while it fades out, and takes the shade from its
     * present alpha to toHover.
     */
    private void animate(final float toRadius, final int toHover, long duration) {
        if (animator != null) {
            // Cancelling stops the earlier animation's updates, so only one animation drives the
            // fields at a time.
            animator.cancel();
        }
        // Starting from the current shade avoids a jump when one animation replaces another.
        final int fromHover = hoverAlpha;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                radius = toRadius * f;
                // The ripple alpha always falls from 0x33 to 0. With toRadius 0, as on a press,
                // the circle stays undrawn.
                rippleAlpha = (int) (RIPPLE_ALPHA * (1 - f));
                hoverAlpha = (int) (fromHover + (toHover - fromHover) * f);
                invalidate();
            }
        });
        // Nothing is started on this branch, so rippleAlpha keeps its last value; a radius of 0
        // hides the circle anyway.
        if (duration == 0) {
            radius = 0;
            hoverAlpha = 0;
            invalidate();
        } else {
            animator.start();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // With the overlay on, the ripple is drawn after the children so it covers them; otherwise
        // the children paint over it.
        if (rippleOverlay) {
            super.draw(canvas);
            drawRipple(canvas);
        } else {
            drawRipple(canvas);
            super.draw(canvas);
        }
    }

    private void drawRipple(Canvas canvas) {
        // The shade fills the whole view and the ripple is a circle at the touch point. Both share
        // one black paint whose alpha is changed before each draw.
        if (hoverAlpha > 0) {
            paint.setAlpha(hoverAlpha);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
        if (radius > 0 && rippleAlpha > 0) {
            paint.setAlpha(rippleAlpha);
            canvas.drawCircle(touchX, touchY, radius, paint);
        }
    }
}
