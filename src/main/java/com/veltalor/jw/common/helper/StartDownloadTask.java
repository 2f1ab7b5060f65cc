/*
 * Background task that starts the download for the VersionInfo of the DownloadClickListener that
 * queued it.
 */
package com.veltalor.jw.common.helper;

class StartDownloadTask implements Runnable {
    final DownloadClickListener owner;

    StartDownloadTask(DownloadClickListener onClickListener) {
        owner = onClickListener;
    }

    @Override
    public void run() {
        UpdateManager.startDownload(owner.info);
    }
}
