package com.veltalor.jw.me.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.veltalor.jw.common.AppSettings;

import cn.jpush.android.api.JPushInterface;

/**
 * Takes the registration id the push service hands the app, keeps it as "push_id" for the next
 * launches and registers it for the logged-in user.
 */
public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions from the push service are ignored.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String pushId = intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID);
            // Stored, handed to the session, and only then registered.
            AppSettings.put("push_id", pushId);
            UserSession.setPushId(pushId);
            UserSession.registerPush();
        }
    }
}
