/*
 * HTTP request for the kjframe library that sends a fixed string body and passes the raw response
 * bytes to an HttpCallBack. The constructor stores the body, and getBody turns it into bytes on
 * demand. parseNetworkResponse wraps the response data with cache headers taken from the request
 * config, and deliverResponse passes the headers and bytes to the callback's onSuccess.
 */
package com.veltalor.jw.util.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpHeaderParser;
import org.kymjs.kjframe.http.NetworkResponse;
import org.kymjs.kjframe.http.Request;
import org.kymjs.kjframe.http.Response;
import org.kymjs.kjframe.utils.KJLoger;

public class FormRequest extends Request<byte[]> {
    private final String body;

    public FormRequest(int method, String url, String body, HttpCallBack callback) {
        super(method, url, callback);
        // A null body becomes empty, so getBody never dereferences null and sends zero bytes.
        this.body = (body == null ? "" : body);
    }

    protected void notifySuccess(Map<String, String> responseHeaders, byte[] data) {
        if (mCallback != null) {
            mCallback.onSuccess(responseHeaders, data);
        }
    }

    @Override
    protected void deliverResponse(Map map, Object o) {
        notifySuccess(map, (byte[]) o);
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream ret = new ByteArrayOutputStream();
        try {
            // getBytes uses the platform default charset to encode the form text.
            ret.write(body.getBytes());
        } catch (IOException e) {
            KJLoger.debug("FormRequest--->IOException writing to ByteArrayOutputStream");
        }
        byte[] resp = ret.toByteArray();
        return resp;
    }

    @Override
    public String getCacheKey() {
        // The cache key is the URL alone, so requests to one URL with different bodies or methods
        // share a cache entry.
        return getUrl();
    }

    @Override
    public Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        return Response.success(
                response.data, response.headers, HttpHeaderParser.parseCacheHeaders(mConfig, response));
    }
}
