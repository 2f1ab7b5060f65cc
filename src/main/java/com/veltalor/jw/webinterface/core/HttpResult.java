/*
 * Holds a server reply of state, message and data. xUtils builds it through the nested Parser
 * named in the HttpResponse annotation. The parser reads the body as JSON and decrypts the data
 * field with DesCipher when it is non-empty; null or empty data is kept as it is. Getters expose
 * the three values, and toString gives a one-line form for logging.
 */
package com.veltalor.jw.webinterface.core;

import android.text.TextUtils;

import com.veltalor.jw.model.ApiResponse;
import com.veltalor.jw.util.DesCipher;
import com.veltalor.jw.util.GsonUtils;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

import java.lang.reflect.Type;

/**
 * 服务器返回 {state, msg, data}; data is held decrypted (null or empty when absent).
 */
@HttpResponse(parser = HttpResult.Parser.class)
public class HttpResult {
    /**
     * The fields are final and set only by the package-private constructor, so a result cannot
     * change after parsing.
     */
    private final int state;
    private final String msg;
    private final String data;

    HttpResult(int state, String msg, String data) {
        this.state = state;
        this.msg = msg;
        this.data = data;
    }

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "state: " + state + "  msg: " + msg + "  data: " + data;
    }

    /**
     * xUtils parser of the reply body into an HttpResult.
     */
    public static class Parser implements ResponseParser<String> {
        @Override
        public void beforeRequest(UriRequest request) {
        }

        @Override
        public void afterRequest(UriRequest request) {
        }

        @Override
        public Object parse(Type resultType, Class<?> resultClass, String body) throws Throwable {
            ApiResponse r = GsonUtils.fromJson(body, ApiResponse.class);
            // DesCipher only runs when there is data to decrypt; otherwise the raw value is passed
            // through unchanged.
            String data = TextUtils.isEmpty(r.getData()) ? r.getData() : DesCipher.decrypt(r.getData());
            return new HttpResult(r.getState(), r.getMsg(), data);
        }
    }
}
