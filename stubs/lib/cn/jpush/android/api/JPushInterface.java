// Stand-in for JPush's JPushInterface, written from this app's callers (booter/AppInitializer calls
// setDebugMode(true) and init(context); me/account/PushReceiver reads the registration broadcast): a
// push service that connects nowhere and never delivers a message. At init it hands this installation
// its registration id, made here once and kept, as a broadcast to the app's own receiver.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public final class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";

    private static volatile boolean debugMode;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        String registrationId = prefs.getString("registration_id", null);
        if (registrationId == null) {
            // Made on the device here; the JPush SDK gets its registration id from its servers.
            registrationId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("registration_id", registrationId).apply();
        }
        if (debugMode) {
            Log.d("JPushInterface", "init (stand-in: no push service is reached), registration id " + registrationId);
        }
        context.sendBroadcast(new Intent(ACTION_REGISTRATION_ID).setPackage(context.getPackageName())
                .putExtra(EXTRA_REGISTRATION_ID, registrationId));
    }
}
