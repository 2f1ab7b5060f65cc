package com.veltalor.jw.common;

import android.util.Log;

/**
 * 调试日志 (logcat); the flag of the three-argument form marks an error line.
 */
public class DebugLog {

    /**
     * Default tag "Jw".
     */
    public static void log(String msg) {
        log("Jw", msg);
    }

    public static void log(String tag, String msg) {
        log(tag, msg, false);
    }

    public static void log(String tag, String msg, boolean error) {
        if (error) {
            // String.valueOf lets a null message print as "null".
            Log.e(tag, String.valueOf(msg));
        } else {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
