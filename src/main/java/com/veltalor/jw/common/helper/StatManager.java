package com.veltalor.jw.common.helper;

import android.content.Context;

import com.veltalor.jw.common.DebugLog;

/**
 * 统计. Plain stand-in for the statistics SDK: page views and events only go to the debug log;
 * nothing is recorded or sent outside the app.
 */
public class StatManager {

    /**
     * Only writes to the debug log under tag "stat"; nothing is stored.
     */
    public static void init(Context context) {
        DebugLog.log("stat", "init");
    }

    public static void onPageStart(Context context, String pageName) {
        DebugLog.log("stat", "page start: " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        DebugLog.log("stat", "page end: " + pageName);
    }

    public static void trackEvent(Context context, String event) {
        DebugLog.log("stat", "event: " + event);
    }
}
