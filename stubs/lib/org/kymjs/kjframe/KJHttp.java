// Stand-in for KJFrame's KJHttp, written from this app's callers (callback/request/*Api): sends the
// request with HttpURLConnection on a worker thread (http.HttpDispatcher) and hands the reply to the
// HttpCallBack on the main thread.
//  - post: POST, Content-Type "application/x-www-form-urlencoded; charset=UTF-8", body = the
//    HttpParams fields as name=value joined with '&', values exactly as put (not URL-encoded).
//  - jsonPost: POST, Content-Type "application/json; charset=utf-8", body = what the params give
//    (empty for empty params, as the app's only caller passes).
//  - useCache: no caller turns it on; no reply is kept.
//  - doRequest: sends a Request made by the app (util/http/FormRequest) the same way.
package org.kymjs.kjframe;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpDispatcher;
import org.kymjs.kjframe.http.HttpHeaderParser;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.http.NetworkResponse;
import org.kymjs.kjframe.http.Request;
import org.kymjs.kjframe.http.Response;

public class KJHttp {

    static final String FORM = "application/x-www-form-urlencoded; charset=UTF-8";
    static final String JSON = "application/json; charset=utf-8";

    private final HttpConfig config;

    public KJHttp() {
        this.config = new HttpConfig();
    }

    public void post(String url, HttpParams params, HttpCallBack callback) {
        post(url, params, false, callback);
    }

    /**
     * useCache is ignored and no reply is kept in this stub, unlike KJFrame, which caches the
     * reply when it is true.
     */
    public void post(String url, HttpParams params, boolean useCache, HttpCallBack callback) {
        send(url, params, FORM, callback);
    }

    public void jsonPost(String url, HttpParams params, boolean useCache, HttpCallBack callback) {
        send(url, params, JSON, callback);
    }

    public void doRequest(Request<?> request) {
        HttpDispatcher.enqueue(request, config);
    }

    private void send(String url, HttpParams params, String contentType, HttpCallBack callback) {
        String body = params == null ? "" : params.getUrlParams();
        doRequest(new ParamsRequest(url, body, contentType, callback));
    }

    /** The request post and jsonPost make: a fixed body, the reply handed to the callback as bytes. */
    private static final class ParamsRequest extends Request<byte[]> {
        private final String body;
        private final String contentType;

        ParamsRequest(String url, String body, String contentType, HttpCallBack callback) {
            super(Request.POST, url, callback);
            this.body = body;
            this.contentType = contentType;
        }

        @Override
        public byte[] getBody() {
            return body.getBytes(StandardCharsets.UTF_8);
        }

        @Override
        public String getBodyContentType() {
            return contentType;
        }

        @Override
        public Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            return Response.success(response.data, response.headers,
                    HttpHeaderParser.parseCacheHeaders(mConfig, response));
        }

        @Override
        protected void deliverResponse(Map<String, String> headers, Object response) {
            if (mCallback != null) {
                mCallback.onSuccess(headers, (byte[]) response);
            }
        }
    }
}
