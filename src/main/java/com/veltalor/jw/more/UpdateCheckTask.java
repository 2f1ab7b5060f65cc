/*
 * Runs on the main thread with the result of an update check started from AboutUI and chooses
 * between an update dialog and an up-to-date toast.
 */
package com.veltalor.jw.more;

import android.app.Activity;

import com.veltalor.jw.booter.App;
import com.veltalor.jw.common.AppSettings;
import com.veltalor.jw.common.model.VersionInfo;
import com.veltalor.jw.common.helper.UpdateManager;
import com.veltalor.jw.util.ActivityUtil;

class UpdateCheckTask implements Runnable {

    final AboutUpdateListener owner;
    final VersionInfo info;

    UpdateCheckTask(AboutUpdateListener owner, VersionInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        // Hidden first, so the progress goes away on every path, even when no activity is alive.
        owner.aboutUI.hideProgress();
        Activity topActivity = App.getTopActivity();
        if (ActivityUtil.isAlive(topActivity)) {
            if (info != null) {
                // Only a strictly higher code counts: server 12 against installed 11 opens the
                // dialog, while 11 against 11 gives the toast.
                if (info.getVersionCode() > UpdateManager.getVersionCode()) {
                    AppSettings.saveVersionCode(info.getVersionCode());
                    UpdateManager.showUpdateDialog(topActivity, info);
                } else {
                    App.showToast("您的版本已是最新");
                }
            } else {
                App.showToast("您的版本已是最新");
            }
        }
    }

}
