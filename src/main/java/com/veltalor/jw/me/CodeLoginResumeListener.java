package com.veltalor.jw.me;

import com.veltalor.jw.app.widget.OverlayListener;

/**
 * Turns the ripple overlay of the code login screen back on when the countdown button resumes.
 */
class CodeLoginResumeListener implements OverlayListener{
    final CodeLoginUI ui;

    CodeLoginResumeListener(CodeLoginUI ui) {
        this.ui = ui;
    }

    @Override
    public void showRipple() {
        ui.mMaterialRipp.setRippleOverlay(true);
    }
}
