// Stand-in for KJFrame's KJLoger, written from this app's callers (util/http/FormRequest calls
// debug(String)): writes the message to the Android log under the tag "KJLoger".
package org.kymjs.kjframe.utils;

import android.util.Log;

public final class KJLoger {

    private KJLoger() {
    }

    public static void debug(String msg) {
        Log.d("KJLoger", String.valueOf(msg));
    }
}
