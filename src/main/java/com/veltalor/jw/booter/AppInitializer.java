/*
 * Runs third-party and app-level setup for the main process. App.onCreate calls initSync and then
 * initAsync. initSync needs App.getAppContext to be set already, and it casts that context to
 * Application for xUtils.
 */
package com.veltalor.jw.booter;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.veltalor.jw.data.AppDataManager;
import com.veltalor.jw.common.DebugLog;
import com.veltalor.jw.common.env.ConfigFactory;
import com.veltalor.jw.common.helper.ShareHelper;
import com.veltalor.jw.common.helper.StatManager;
import com.veltalor.jw.common.helper.UpdateManager;
import com.veltalor.jw.thread.ThreadPool;
import com.veltalor.jw.me.account.UserSession;

public class AppInitializer {

    public static void initAsync() {
        // Submits NoOpRunnable, whose run does nothing.
        ThreadPool.execute(new NoOpRunnable());
    }

    public static void initSync() {
        DebugLog.log("App initSync---");
        UpdateManager.init(ConfigFactory.createPackageConfig(App.getAppContext()));
        UpdateManager.init(ConfigFactory.createUpdateConfig(App.getAppContext()));
        StatManager.init(App.getAppContext());
        // The cast holds because App.getAppContext returns the App instance itself.
        org.xutils.x.Ext.init((Application) App.getAppContext());
        org.xutils.x.Ext.setDebug(true);
        AppDataManager.init();
        UserSession.restore();
        ShareHelper.initShareSdk(App.getAppContext());
        JPushInterface.setDebugMode(true);
        JPushInterface.init(App.getAppContext());
    }
}
