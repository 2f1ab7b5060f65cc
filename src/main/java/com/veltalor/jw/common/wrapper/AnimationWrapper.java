package com.veltalor.jw.common.wrapper;

import android.view.animation.Animation;

/**
 * Animation listener with empty bodies; subclasses override what they need.
 */
public class AnimationWrapper implements Animation.AnimationListener {

    /**
     * All three bodies are empty, so a subclass overriding only onAnimationEnd gets no-op start
     * and repeat callbacks.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
