/*
 * Turns the code-login screen's ripple overlay back on whenever the TimeButton it is registered
 * with calls onResume.
 */
package com.veltalor.jw.me;

import com.veltalor.jw.app.widget.ResumeListener;

class CodeLoginResumeListener implements ResumeListener{
    final CodeLoginUI ui;

    CodeLoginResumeListener(CodeLoginUI ui) {
        this.ui = ui;
    }

    @Override
    public void onResume() {
        ui.mMaterialRipp.setRippleOverlay(true);
    }
}
