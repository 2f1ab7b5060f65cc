// Stand-in for KJFrame's Request, written from this app's callers: util/http/FormRequest extends it
// (constructor (method, url, callback), fields mCallback and mConfig, getUrl, and the overrides
// getBody, getCacheKey, parseNetworkResponse, deliverResponse) and callback/request/WxPayApi calls
// setShouldCache. KJHttp.doRequest sends it as a POST with HttpURLConnection (see HttpDispatcher).
package org.kymjs.kjframe.http;

import java.util.Map;

public abstract class Request<T> {

    /** Method code, as FormRequest's callers pass it (1 = POST). */
    public static final int POST = 1;

    protected HttpCallBack mCallback;
    protected HttpConfig mConfig;
    private final String mUrl;

    /**
     * The method is dropped in this stub and every request goes as POST; KJFrame sends the given
     * method.
     */
    public Request(int method, String url, HttpCallBack callback) {
        this.mUrl = url;
        this.mCallback = callback;
    }

    public String getUrl() {
        return mUrl;
    }

    /** No reply is ever kept, so this changes nothing. */
    public void setShouldCache(boolean shouldCache) {
    }

    public String getCacheKey() {
        return getUrl();
    }

    /** The body to send, or null for none. */
    public byte[] getBody() {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** Turns a 2xx reply into the result handed to deliverResponse; runs on the worker thread. */
    public abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /**
     * Hands the parsed result to the callback; runs on the main thread. The result is typed Object
     * because FormRequest overrides this as deliverResponse(Map, Object).
     */
    protected abstract void deliverResponse(Map<String, String> headers, Object response);
}
