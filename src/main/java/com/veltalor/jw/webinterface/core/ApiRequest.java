package com.veltalor.jw.webinterface.core;

import com.google.gson.Gson;
import com.veltalor.jw.me.account.UserSession;
import com.veltalor.jw.util.DesCipher;

import org.xutils.http.RequestParams;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * xUtils 请求: a POST with one body field "params" holding the DES-encrypted JSON of every parameter,
 * plus "userId" of the current user unless the caller set it.
 */
public class ApiRequest {
    private final String url;
    /**
     * Keeps insertion order, so the JSON lists keys as added. A repeated key keeps its first
     * position with the last value.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();

    public ApiRequest(String url) {
        this.url = url;
    }

    public ApiRequest addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public RequestParams build() {
        // build() adds userId into params, so a second build finds it and adds nothing.
        if (!params.containsKey("userId")) {
            params.put("userId", UserSession.getUserId());
        }
        RequestParams request = new RequestParams(url);
        try {
            request.addBodyParameter("params", DesCipher.encrypt(new Gson().toJson(params)));
        } catch (Exception e) {
            // Encryption failures surface unchecked.
            throw new IllegalStateException("params not encrypted", e);
        }
        return request;
    }
}
