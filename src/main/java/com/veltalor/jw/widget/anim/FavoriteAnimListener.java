package com.veltalor.jw.widget.anim;

/**
 * Start and end of the favourite icon animation.
 */
public interface FavoriteAnimListener {
    void onAnimStart();

    /**
     * Also called when the animation is cancelled, since Animator ends a cancelled run too.
     */
    void onAnimEnd();
}
