// Stand-in for JPush's JPushInterface, written from this app's callers (booter/AppInitializer calls
// setDebugMode(true) and init(context)): a push service that connects nowhere and never delivers a
// message; it only logs the init in debug mode.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public final class JPushInterface {

    private static volatile boolean debugMode;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d("JPushInterface", "init (stand-in: no push service is reached)");
        }
    }
}
