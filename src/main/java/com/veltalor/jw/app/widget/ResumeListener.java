package com.veltalor.jw.app.widget;

/**
 * Called by TimeButton when its countdown ends and the button can be used again.
 */
public interface ResumeListener {
    /**
     * Called once the button is enabled again and shows its normal text.
     */
    void onResume();
}
