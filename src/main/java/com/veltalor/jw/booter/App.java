/*
 * Application subclass that holds process-wide state: a static context, a weakly held top activity
 * and a per-instance list of activities. onCreate sets the global HTTP timeout and stores the
 * context first, then finds this process's name among the running processes. Device, thread,
 * logging and AppInitializer setup run only when that name is exactly com.veltalor.jw, so any
 * other process of the app gets the context but skips that setup. The static helpers read
 * appContext, so they work only after onCreate has run.
 */
package com.veltalor.jw.booter;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.veltalor.jw.common.DebugLog;
import com.veltalor.jw.common.device.DeviceInfo;
import com.veltalor.jw.config.CacheConfig;
import com.veltalor.jw.exception.CrashHandler;
import com.veltalor.jw.thread.ThreadPool;
import com.veltalor.jw.util.FileUtils;
import com.veltalor.jw.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import org.kymjs.kjframe.http.HttpConfig;

public class App extends Application {

    /**
     * Null until onCreate assigns it, so getAppContext and both showToast overloads depend on
     * onCreate having run.
     */
    private static Context appContext;
    private List<Activity> activities = new LinkedList<Activity>();
    /**
     * Held weakly so the remembered activity can still be garbage collected; get() may then return
     * null even though the reference itself is non-null.
     */
    private static WeakReference<Activity> topActivity;

    public static Context getAppContext() {
        return appContext;
    }

    public static void showToast(int resId) {
        showToast(getAppContext().getString(resId));
    }

    /**
     * Null clears and drops the reference. A non-null activity whose hashCode equals that of the
     * current one keeps the existing reference; any other activity gets a new weak reference.
     */
    public static void setTopActivity(Activity activity) {
        if (activity == null) {
            if (topActivity != null) {
                topActivity.clear();
                topActivity = null;
            }
        } else {
            if (topActivity != null) {
                Activity current = topActivity.get();
                if (current != null && current.hashCode() == activity.hashCode()) {
                    return;
                }
            }
            topActivity = new WeakReference<Activity>(activity);
        }
    }

    public static void showToast(CharSequence text) {
        Toast.makeText(getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void logInfo(String log) {
        DebugLog.log("Jw_App", log, false);
    }

    public static Activity getTopActivity() {
        return topActivity != null ? topActivity.get() : null;
    }

    /**
     * The crash handler is set up only when FileUtils reports the SD card mounted; otherwise
     * CrashHandler is not initialized here.
     */
    private void initLogger() {
        if (FileUtils.isSdcardMounted()) {
            String logDir = CacheConfig.LOG_DIR;
            FileUtils.createDir(logDir);
            CrashHandler.getInstance().init(getApplicationContext(), logDir);
        }
    }

    public void addActivity(Activity activity) {
        logInfo("add:" + activity);
        this.activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removal is skipped when StringUtils.isEmpty reports the list empty.
        if (!StringUtils.isEmpty(activities)) {
            Log.e("@@@", "remove:" + activity);
            this.activities.remove(activity);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static timeout is set before any init step, so requests started during
        // initialization already read 15000.
        HttpConfig.TIMEOUT = 15000;
        appContext = this;
        // The process name is found by matching this pid against the running processes; with
        // several processes of the app, each runs onCreate but only the one with the exact package
        // name enters the block.
        int pid = android.os.Process.myPid();
        logInfo("App onCreate()---> myPid: " + pid + "  appId: com.veltalor.jw");
        ActivityManager mActivityManager = (ActivityManager) getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                String packageName = appProcess.processName;
                logInfo("App onCreate()---> processName: " + packageName);
                if (packageName.equals("com.veltalor.jw")) {
                    DeviceInfo.init(this);
                    // Records the current thread, which is the main thread inside onCreate, before
                    // AppInitializer.initAsync submits work to ThreadPool.
                    ThreadPool.setMainThread(Thread.currentThread());
                    initLogger();
                    AppInitializer.initSync();
                    AppInitializer.initAsync();
                }
            }
        }
    }
}
