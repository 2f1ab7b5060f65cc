package com.veltalor.jw.me;

import com.veltalor.jw.app.widget.OverlayListener;

class RegisterRippleListener implements OverlayListener {
    final RegisterUI ui;
    RegisterRippleListener(RegisterUI ui) {
        this.ui = ui;
    }

    @Override
    public void showRipple() {
        ui.mMaterialRipp.setRippleOverlay(true);
    }
}
