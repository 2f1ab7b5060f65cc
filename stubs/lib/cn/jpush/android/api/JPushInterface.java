// Stand-in for JPush's JPushInterface, written from this app's callers (booter/AppInitializer calls
// setDebugMode(true) and init(context)): a push service that connects nowhere and never delivers a
// message; it only remembers the settings it was given.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public final class JPushInterface {

    private static volatile boolean debugMode;
    private static volatile Context appContext;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
        if (debugMode) {
            Log.d("JPushInterface", "init (stand-in: no push service is reached)");
        }
    }
}
