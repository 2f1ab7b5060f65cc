package com.veltalor.jw.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * "Get code" button: startCountdown disables it and shows the seconds left before the countdown
 * text; at the end it shows the normal text again, is enabled and tells its listener.
 */
public class TimeButton extends Button implements Runnable {
    private String countdownText = "";
    private String normalText = "";
    private long duration = 60000L;
    private long remaining;
    private ResumeListener resumeListener;

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeButton setCountdownText(String text) {
        this.countdownText = text;
        return this;
    }

    public TimeButton setNormalText(String text) {
        this.normalText = text;
        // During a countdown the label shows seconds, so the new text appears only when the
        // countdown ends.
        if (isEnabled()) {
            setText(text);
        }
        return this;
    }

    public TimeButton setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void setOnResumeListener(ResumeListener listener) {
        this.resumeListener = listener;
    }

    public void startCountdown() {
        // Drops any pending tick so a restart never runs two tick chains at once.
        removeCallbacks(this);
        setEnabled(false);
        remaining = duration;
        run();
    }

    /**
     * One tick a second.
     */
    @Override
    public void run() {
        if (remaining <= 0) {
            setEnabled(true);
            setText(normalText);
            if (resumeListener != null) {
                resumeListener.onResume();
            }
            return;
        }
        // Shows whole seconds left; with 60000 ms it counts 60 down to 1, then ends about 60 s
        // after the start.
        setText(remaining / 1000 + countdownText);
        remaining -= 1000;
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticking so a detached button leaves no pending callback.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
