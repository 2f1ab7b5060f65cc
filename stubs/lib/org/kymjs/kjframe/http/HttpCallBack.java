// Stand-in for KJFrame's HttpCallBack, written from this app's callers: the app's callbacks
// override onSuccess(String) and onFailure(int, String); util/http/FormRequest calls
// onSuccess(Map, byte[]), which hands the body on as text. KJHttp calls every hook on the main
// thread, then onFinish().
package org.kymjs.kjframe.http;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public abstract class HttpCallBack {

    public HttpCallBack() {
    }

    /** The raw reply with its headers; decodes the body (charset of Content-Type, else UTF-8) for onSuccess(String). */
    public void onSuccess(Map<String, String> headers, byte[] t) {
        onSuccess(t == null ? "" : new String(t, charsetOf(headers)));
    }

    /** The reply body as text. */
    public void onSuccess(String t) {
    }

    /**
     * The request failed: {@code errorNo} is the HTTP status, or -1 when no reply came;
     * {@code strMsg} is "NoConnection error" when the server could not be reached,
     * "java.net.SocketTimeoutException: socket timeout" on a time-out, else the error text.
     */
    public void onFailure(int errorNo, String strMsg) {
    }

    /** Called last, after onSuccess or onFailure. */
    public void onFinish() {
    }

    static Charset charsetOf(Map<String, String> headers) {
        if (headers != null) {
            String type = headers.get("Content-Type");
            if (type != null) {
                for (String part : type.split(";")) {
                    String p = part.trim();
                    if (p.regionMatches(true, 0, "charset=", 0, 8)) {
                        try {
                            return Charset.forName(p.substring(8).trim().replace("\"", ""));
                        } catch (RuntimeException ignored) {
                            break;
                        }
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }
}
