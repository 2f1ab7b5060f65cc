// Stand-in for KJFrame's Response, written from this app's callers (util/http/FormRequest calls
// Response.success): a parsed reply.
package org.kymjs.kjframe.http;

import java.util.Map;

public class Response<T> {
    public final T result;

    private Response(T result) {
        this.result = result;
    }

    public static <T> Response<T> success(T result, Map<String, String> headers, Cache.Entry cacheEntry) {
        // The headers and cacheEntry are dropped in this stub; KJFrame's Response keeps them.
        return new Response<T>(result);
    }
}
