/*
 * Plays a one-shot scale pop on an ImageView and reports its start and end to a
 * FavoriteAnimListener. The one shared instance keeps only the duration, which it reads once from
 * the platform's medium animation time. Each call to start builds a fresh animator, so pops on
 * different views run independently.
 */
package com.veltalor.jw.widget.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Pops the favourite icon: it shrinks, swells past its size and settles back.
 */
public class FavoriteAnimator {
    private static FavoriteAnimator instance;
    private final long duration;

    private FavoriteAnimator(Context context) {
        duration = context.getResources().getInteger(android.R.integer.config_mediumAnimTime);
    }

    public static FavoriteAnimator getInstance(Context context) {
        if (instance == null) {
            // The application context is used only to read the duration in the constructor, which
            // does not store it.
            instance = new FavoriteAnimator(context.getApplicationContext());
        }
        return instance;
    }

    public void start(ImageView view, final FavoriteAnimListener listener) {
        // Both axes share the key frames 1, 0.6, 1.3 and 1, spread evenly over the duration, so
        // the icon keeps its shape. The listener must not be null, because both callbacks call it
        // directly.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.6f, 1.3f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.6f, 1.3f, 1f));
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimEnd();
            }
        });
        animator.start();
    }
}
