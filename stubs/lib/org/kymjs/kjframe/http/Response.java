// Stand-in for KJFrame's Response, written from this app's callers (util/http/FormRequest calls
// Response.success): a parsed reply, with the cache entry to keep for it (may be null).
package org.kymjs.kjframe.http;

import java.util.Map;

public class Response<T> {
    public final T result;
    public final Map<String, String> headers;
    public final Cache.Entry cacheEntry;

    private Response(T result, Map<String, String> headers, Cache.Entry cacheEntry) {
        this.result = result;
        this.headers = headers;
        this.cacheEntry = cacheEntry;
    }

    public static <T> Response<T> success(T result, Map<String, String> headers, Cache.Entry cacheEntry) {
        return new Response<T>(result, headers, cacheEntry);
    }
}
