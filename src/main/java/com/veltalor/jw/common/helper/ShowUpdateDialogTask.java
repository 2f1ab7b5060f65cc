/*
 * Main-thread step that opens the update dialog on the captured top activity, using the
 * VersionInfo held by the ShowUpdateTask that queued it.
 */
package com.veltalor.jw.common.helper;

import android.app.Activity;

class ShowUpdateDialogTask implements Runnable {
    final ShowUpdateTask task;
    final Activity activity;

    ShowUpdateDialogTask(ShowUpdateTask showUpdateTask, Activity topActivity) {
        task = showUpdateTask;
        activity = topActivity;
    }

    @Override
    public void run() {
        UpdateManager.showUpdateDialog(activity, task.info);
    }
}
