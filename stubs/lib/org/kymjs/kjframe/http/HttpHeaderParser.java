// Stand-in for KJFrame's HttpHeaderParser, written from this app's callers (util/http/FormRequest
// calls parseCacheHeaders): makes the cache entry of a reply. No caller turns caching on, so the
// entry carries nothing.
package org.kymjs.kjframe.http;

public class HttpHeaderParser {

    private HttpHeaderParser() {
    }

    public static Cache.Entry parseCacheHeaders(HttpConfig config, NetworkResponse response) {
        // Always an empty entry in this stub; KJFrame reads the reply's cache headers.
        return new Cache.Entry();
    }
}
