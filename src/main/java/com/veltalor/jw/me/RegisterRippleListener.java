/*
 * Resume listener that turns on ripple overlay for the ripple view of RegisterUI each time it
 * fires.
 */
package com.veltalor.jw.me;

import com.veltalor.jw.app.widget.ResumeListener;

class RegisterRippleListener implements ResumeListener {
    final RegisterUI ui;
    RegisterRippleListener(RegisterUI ui) {
        this.ui = ui;
    }

    @Override
    public void onResume() {
        ui.mMaterialRipp.setRippleOverlay(true);
    }
}
