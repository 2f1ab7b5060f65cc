/*
 * Passes received version info, possibly null, to a ShowUpdateTask run on the main thread.
 */
package com.veltalor.jw.common.helper;

import com.veltalor.jw.common.model.VersionInfo;
import com.veltalor.jw.thread.ThreadPool;

/**
 * 检查更新.
 */
public class UpdateChecker implements UpdateListener {

    @Override
    public void onUpdateInfo(VersionInfo info) {

        ThreadPool.runOnMainThread(new ShowUpdateTask(this, info));
    }
}
