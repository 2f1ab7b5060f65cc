/*
 * Keeps the installed version and update settings in static fields, asks the backend for a newer
 * version, shows the update dialog, then downloads and installs the package. init must run first,
 * because checkUpdate reads updateUrl and startDownload reads downloadDir and context.
 * showUpdateDialog stores the dialog in updateDialog. startDownload later uses that field both to
 * send progress through the dialog's handler and to dismiss the dialog. The updateDialogShowing
 * flag stops a second dialog from opening while one is up.
 */
package com.veltalor.jw.common.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.veltalor.jw.common.DebugLog;
import com.veltalor.jw.common.env.ConfigFactory;
import com.veltalor.jw.common.model.VersionInfo;
import com.veltalor.jw.thread.ThreadPool;
import com.veltalor.jw.webinterface.core.ApiRequest;
import com.veltalor.jw.widget.CustomDialog;
import com.veltalor.jw.widget.CustomDialogBuilder;

import org.xutils.x;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 应用版本与升级: version name and code of the installed package, the update check against the
 * backend, the update dialog and the download of the new package.
 */
public class UpdateManager {
    static boolean updateDialogShowing;
    /**
     * Application context from init. It is not an activity context, so the installer intent in
     * startDownload needs FLAG_ACTIVITY_NEW_TASK.
     */
    private static Context context;
    private static String versionName;
    private static int versionCode;
    private static String updateUrl;
    private static String downloadDir;
    private static CustomDialog updateDialog;

    /**
     * Takes the values a config carries (see ConfigFactory); the others stay as they are.
     */
    public static void init(ConfigFactory.Config config) {
        context = config.context.getApplicationContext();
        // Values are taken in pairs. A config without a version name leaves both version fields as
        // they were, and one without an update URL also leaves the download folder unchanged.
        if (config.versionName != null) {
            versionName = config.versionName;
            versionCode = config.versionCode;
        }
        if (config.updateUrl != null) {
            updateUrl = config.updateUrl;
            downloadDir = config.downloadDir;
        }
    }

    /**
     * Called once the main screen is up: the automatic update check.
     */
    public static void checkUpdateOnLaunch() {
        checkUpdate(new UpdateChecker());
    }

    /**
     * The reply is handled asynchronously by UpdateInfoCallback, which receives the listener;
     * updateUrl must already be set by init.
     */
    public static void checkUpdate(UpdateListener listener) {
        x.http().post(new ApiRequest(updateUrl).build(), new UpdateInfoCallback(listener));
    }

    public static String getVersionName() {
        return versionName;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    static void log(String msg) {
        DebugLog.log("update", msg);
    }

    /**
     * Below the server's limitVersionNo the update is forced: the dialog cannot be cancelled.
     */
    public static void showUpdateDialog(Activity activity, VersionInfo info) {
        if (updateDialogShowing) {
            return;
        }
        updateDialogShowing = true;
        // Forced when the installed code is below the server's limit. For example, installed 12
        // with limit 15 is forced: the dialog cannot be cancelled and gets no cancel button.
        // Installed 15 with limit 15 is not forced.
        boolean forced = versionCode < info.getLimitCode();
        CustomDialogBuilder builder = new CustomDialogBuilder(activity)
                .setTitle("发现新版本 v" + info.getVersionName() + "\n" + info.getDescription())
                .setCancelable(!forced)
                .setConfirmListener(new DownloadClickListener(info.getPackageSize(), activity, info));
        if (!forced) {
            builder.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the static updateDialog when clicked, and by then it holds the dialog
                    // built below.
                    new CancelClickListener(updateDialog).onClick(v);
                }
            });
        }
        updateDialog = builder.build();
        // Cancelling clears the flag so a later check can show the dialog again. A forced dialog
        // is built non-cancellable, so its flag is cleared only when startDownload finishes.
        updateDialog.setOnCancelListener(d -> updateDialogShowing = false);
        updateDialog.show();
    }

    /**
     * Runs on a background thread: downloads the package into the download folder with progress on
     * the update dialog (through its handler), then closes the dialog and opens the installer.
     */
    public static void startDownload(VersionInfo info) {
        // The file is named after the new version code, so code 42 gives jw_42.apk; an existing
        // file of that name is overwritten.
        final File file = new File(downloadDir, "jw_" + info.getVersionCode() + ".apk");
        boolean done = false;
        try {
            // The result of mkdirs is not checked; if the folder still cannot be written, opening
            // the stream throws an IOException and leads to the failure path.
            file.getParentFile().mkdirs();
            HttpURLConnection conn = (HttpURLConnection) new URL(info.getDownloadUrl()).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Is -1 when the server sends no length, and then the progress stays 0 for the whole
            // download.
            long total = conn.getContentLengthLong();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long loaded = 0;
                int shown = -1;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    loaded += n;
                    // Percentage of bytes received: 4,000,000 of 8,000,000 gives 50. The product
                    // loaded * 100 is a long, so large packages do not overflow it.
                    int progress = total > 0 ? (int) (loaded * 100 / total) : 0;
                    // A message is sent only when the percentage changes, not for every 8 KB
                    // buffer.
                    if (progress != shown) {
                        shown = progress;
                        // The progress goes as arg1 to the dialog's handler, so the view is
                        // updated on that handler's thread. This needs showUpdateDialog to have
                        // set updateDialog first.
                        updateDialog.getHandler().obtainMessage(2147483646, progress, 0).sendToTarget();
                    }
                }
            } finally {
                // Runs after try-with-resources has closed both streams, whether the copy
                // succeeded or failed.
                conn.disconnect();
            }
            done = true;
        } catch (IOException e) {
            log("download error: " + e);
        }
        // Copied to a final local because the anonymous Runnable can only capture effectively
        // final values, and done is reassigned above.
        final boolean installable = done;
        // On the main thread the dialog is dismissed and the flag cleared, on success and on
        // failure alike; only success opens the installer.
        ThreadPool.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                updateDialog.dismiss();
                updateDialogShowing = false;
                if (!installable) {
                    Toast.makeText(context, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(install);
            }
        });
    }

    /**
     * Runs on a background thread; the Content-Length of the package, -1 when unknown.
     */
    public static long fetchPackageSize(String url) {
        // getContentLengthLong connects and reads only the headers, and the connection is closed
        // right after. An IOException also gives -1, so callers cannot tell a failure from an
        // unknown length.
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            try {
                return conn.getContentLengthLong();
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            log("package size error: " + e);
            return -1;
        }
    }
}
