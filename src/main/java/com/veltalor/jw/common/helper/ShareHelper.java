package com.veltalor.jw.common.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.veltalor.jw.booter.App;
import com.veltalor.jw.config.ApiUrls;

/**
 * 分享: through the platform share sheet (ACTION_SEND chooser).
 */
public class ShareHelper {
    private static Context appContext;

    public static void initShareSdk(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Shares the app's promotion text from the top activity, or from the application context when
     * no activity is on top.
     */
    public static void showPromotion() {
        Activity top = App.getTopActivity();
        // Without a top activity this needs initShareSdk to have run first.
        Context context = top != null ? top : appContext;
        CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, name + "，正品好货，快来看看：" + ApiUrls.HOST);
        Intent chooser = Intent.createChooser(send, "分享到");
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (top == null) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
