/*
 * Static access to the private "jw_settings" preferences file, fetched afresh on each call through
 * the application context. Writes use apply, so they return at once and reach disk asynchronously.
 * Unset keys read back as 0, "" or true depending on the getter.
 */
package com.veltalor.jw.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltalor.jw.booter.App;

/**
 * 应用设置 (SharedPreferences). Keys used by callers: push_id, last_login_phone_num, userPwd, login_type.
 */
public class AppSettings {
    private static final String LAST_USER_ID = "last_user_id";
    private static final String FIRST_LAUNCH = "first_launch";
    private static final String VERSION_CODE = "version_code";

    private static SharedPreferences prefs() {
        // App.getAppContext must already be available, or this call fails.
        return App.getAppContext().getSharedPreferences("jw_settings", Context.MODE_PRIVATE);
    }

    public static int getLastUserId() {
        // 0 stands for no user stored yet.
        return prefs().getInt(LAST_USER_ID, 0);
    }

    public static void setLastUserId(int userId) {
        prefs().edit().putInt(LAST_USER_ID, userId).apply();
    }

    public static String getString(String key) {
        // Reading a key that put stored as an int makes SharedPreferences throw
        // ClassCastException, so callers must keep each key to one type.
        return prefs().getString(key, "");
    }

    /**
     * Integers are stored as ints, anything else as its text.
     */
    public static void put(String key, Object value) {
        if (value instanceof Integer) {
            prefs().edit().putInt(key, (Integer) value).apply();
        } else {
            // A null value is written as a null string, which SharedPreferences treats as removing
            // the key; getString then returns "".
            prefs().edit().putString(key, value == null ? null : value.toString()).apply();
        }
    }

    public static boolean isFirstLaunch() {
        // Defaults to true, so a fresh install counts as first launch until setFirstLaunch(false)
        // is called.
        return prefs().getBoolean(FIRST_LAUNCH, true);
    }

    public static void setFirstLaunch(boolean firstLaunch) {
        prefs().edit().putBoolean(FIRST_LAUNCH, firstLaunch).apply();
    }

    /**
     * 保存服务器上最新的版本号
     */
    public static void saveVersionCode(int versionCode) {
        prefs().edit().putInt(VERSION_CODE, versionCode).apply();
    }
}
