/*
 * Resume listener that turns on ripple overlay for the ripple view of ModifyPwdUI each time it
 * fires.
 */
package com.veltalor.jw.me;

import com.veltalor.jw.app.widget.ResumeListener;

class ModifyPwdRippleListener implements ResumeListener {
    final ModifyPwdUI ui;

    ModifyPwdRippleListener(ModifyPwdUI ui) {
        this.ui = ui;
    }

    @Override
    public void onResume() {
        ui.mMaterialRipp.setRippleOverlay(true);
    }
}
