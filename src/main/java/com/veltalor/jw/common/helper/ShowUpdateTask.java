/*
 * Runs on the main thread to decide whether to offer an update; if so, it saves the newer version
 * code and queues ShowUpdateDialogTask for the top activity.
 */
package com.veltalor.jw.common.helper;

import android.app.Activity;

import com.veltalor.jw.booter.App;
import com.veltalor.jw.common.AppSettings;
import com.veltalor.jw.common.model.VersionInfo;
import com.veltalor.jw.thread.ThreadPool;
import com.veltalor.jw.util.ActivityUtil;

class ShowUpdateTask implements Runnable {
    final UpdateChecker checker;
    final VersionInfo info;

    ShowUpdateTask(UpdateChecker updateChecker, VersionInfo data) {
        checker = updateChecker;
        info = data;
    }

    @Override
    public void run() {
        Activity topActivity = App.getTopActivity();
        if (!ActivityUtil.isAlive(topActivity)) {
            return;
        }

        // Null info arrives on API errors. For example, with installed version 12, an offered 12
        // or 11 returns here, while 13 goes on.
        if (null == info || info.getVersionCode() <= UpdateManager.getVersionCode()) {
            return;
        }

        // 保存最新版本
        AppSettings.saveVersionCode(info.getVersionCode());

        ThreadPool.runOnMainThread(new ShowUpdateDialogTask(this, topActivity));
    }
}
