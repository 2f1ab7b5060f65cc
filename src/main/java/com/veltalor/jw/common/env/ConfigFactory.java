/*
 * Builds Config objects in two ways: one holds the installed package's version name and code, the
 * other holds the update check URL and the download directory. Each factory fills only its own
 * fields and leaves the rest null or 0.
 */
package com.veltalor.jw.common.env;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.veltalor.jw.common.DebugLog;
import com.veltalor.jw.config.ApiUrls;
import com.veltalor.jw.config.CacheConfig;

/**
 * 运行环境配置: createPackageConfig describes the installed package (its version), createUpdateConfig the
 * update settings (where to ask, where to download); UpdateManager.init takes each in turn.
 */
public class ConfigFactory {

    /**
     * Plain holder whose non-final fields are filled by the factory methods.
     */
    public static class Config {
        public final Context context;
        public String versionName;
        public int versionCode;
        public String updateUrl;
        public String downloadDir;

        Config(Context context) {
            this.context = context;
        }
    }

    public static Config createPackageConfig(Context context) {
        Config config = new Config(context);
        try {
            // Flags 0 requests only the basic package info, which includes the version fields read
            // below.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            config.versionName = info.versionName;
            config.versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.log("env", "no package info: " + e);
        }
        return config;
    }

    public static Config createUpdateConfig(Context context) {
        Config config = new Config(context);
        // Both values come from static app config classes.
        config.updateUrl = ApiUrls.UPDATE_CHECK;
        config.downloadDir = CacheConfig.FILE_DIR;
        return config;
    }
}
