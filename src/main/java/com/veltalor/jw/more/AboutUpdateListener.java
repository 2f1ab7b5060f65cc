package com.veltalor.jw.more;

import com.veltalor.jw.common.model.VersionInfo;
import com.veltalor.jw.common.helper.UpdateListener;
import com.veltalor.jw.thread.ThreadPool;

/**
 * 关于界面升级检测
 */
class AboutUpdateListener implements UpdateListener {

    /**
     * The screen whose loading indicator is hidden once the result arrives.
     */
    final AboutUI aboutUI;

    AboutUpdateListener(AboutUI aboutUI) {
        this.aboutUI = aboutUI;
    }

    @Override
    public void onUpdateInfo(final VersionInfo info) {
        // UpdateCheckTask touches UI, so it is run on the main thread.
        ThreadPool.runOnMainThread(new UpdateCheckTask(this, info));
    }
}
