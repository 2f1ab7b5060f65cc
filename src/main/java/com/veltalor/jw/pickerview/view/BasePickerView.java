/*
 * Overlay sheet built in the constructor and kept detached until shown. show adds it to the
 * activity's content view and slides the container in. dismiss slides the container out and
 * removes the sheet once that animation's duration has passed. Being attached is the showing
 * state, so repeated show calls add the sheet once. The dismissing flag stops a second dismiss
 * from scheduling another removal.
 */
package com.veltalor.jw.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.veltalor.jw.R;
import com.veltalor.jw.pickerview.util.AnimationUtils;

/**
 * Bottom sheet laid over the activity's content: a dimmed layer that takes the touches meant for
 * the screen below, and at its bottom the content container the picker fills. It slides in on
 * show and out on dismiss.
 */
public class BasePickerView {
    private final Context context;
    private final ViewGroup decorView;
    private final ViewGroup rootView;
    protected ViewGroup contentContainer;
    private boolean dismissing;

    public BasePickerView(Context context) {
        this.context = context;
        // The context must be an Activity, or this cast fails.
        decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        rootView = new FrameLayout(context);
        rootView.setBackgroundResource(R.color.widget_picker_dim);
        // Clickable so that taps on the dimmed area are consumed. Tapping the dimmed area does not
        // dismiss the sheet.
        rootView.setClickable(true);
        contentContainer = new FrameLayout(context);
        contentContainer.setBackgroundResource(R.color.widget_picker_bg);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        decorView.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Only the container animates; the dim layer appears at once.
        contentContainer.startAnimation(loadAnimation(true));
    }

    /**
     * Slides the sheet out, then takes it off the screen.
     */
    public void dismiss() {
        if (dismissing || !isShowing()) {
            return;
        }
        dismissing = true;
        Animation out = loadAnimation(false);
        contentContainer.startAnimation(out);
        // Removal is timed by the animation's duration. Until it runs, the sheet is still
        // attached, so show returns early.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                decorView.removeView(rootView);
                dismissing = false;
            }
        }, out.getDuration());
    }

    private Animation loadAnimation(boolean in) {
        return android.view.animation.AnimationUtils.loadAnimation(context,
                AnimationUtils.getAnimationResource(Gravity.BOTTOM, in));
    }
}
