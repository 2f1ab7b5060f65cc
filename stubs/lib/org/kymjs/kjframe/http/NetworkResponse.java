// Stand-in for KJFrame's NetworkResponse, written from this app's callers (util/http/FormRequest
// reads data and headers): one HTTP reply as received.
package org.kymjs.kjframe.http;

import java.util.Collections;
import java.util.Map;

public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    /** Reply headers; names are matched without regard to case. */
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data == null ? new byte[0] : data;
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
    }
}
