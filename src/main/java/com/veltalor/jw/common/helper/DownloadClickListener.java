/*
 * Handles a click on the download button. It first checks free storage against the package size.
 * If space is short, it shows a short toast and stops. Otherwise it queues a background
 * StartDownloadTask, which reads this listener's info to start the download.
 */
package com.veltalor.jw.common.helper;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.veltalor.jw.common.model.VersionInfo;
import com.veltalor.jw.thread.ThreadPool;
import com.veltalor.jw.util.FileUtils;

/**
 * 点击下载
 */
final class DownloadClickListener implements View.OnClickListener {
    final long packageSize;
    final Context context;
    final VersionInfo info;

    DownloadClickListener(long size, Context context, VersionInfo info) {
        this.packageSize = size;
        this.context = context;
        this.info = info;

    }

    @Override
    public void onClick(View v) {
        if (!FileUtils.hasEnoughSpace(packageSize)) {
            Toast.makeText(context, "sd卡空间不足", Toast.LENGTH_SHORT).show();
            return;
        }

        ThreadPool.execute(new StartDownloadTask(this));
    }
}
