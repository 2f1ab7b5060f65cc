/*
 * Runs on ThreadPool to look up the download size for a version, stores it on the VersionInfo,
 * then reports the filled-in info through the callback's listener.
 */
package com.veltalor.jw.common.helper;

import com.veltalor.jw.common.model.VersionInfo;

class PackageSizeTask implements Runnable {
    final UpdateInfoCallback callback;
    final VersionInfo info;

    PackageSizeTask(UpdateInfoCallback uiCallback, VersionInfo data) {
        callback = uiCallback;
        info = data;
    }

    @Override
    public void run() {
        long size = UpdateManager.fetchPackageSize(info.getDownloadUrl());
        info.setPackageSize(size);
        callback.listener.onUpdateInfo(info);
    }
}
