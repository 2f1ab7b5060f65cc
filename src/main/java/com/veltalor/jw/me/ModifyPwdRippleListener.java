package com.veltalor.jw.me;

import com.veltalor.jw.app.widget.OverlayListener;

class ModifyPwdRippleListener implements OverlayListener {
    final ModifyPwdUI ui;

    ModifyPwdRippleListener(ModifyPwdUI ui) {
        this.ui = ui;
    }

    @Override
    public void showRipple() {
        ui.mMaterialRipp.setRippleOverlay(true);
    }
}
