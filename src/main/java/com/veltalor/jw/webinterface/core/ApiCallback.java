package com.veltalor.jw.webinterface.core;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.veltalor.jw.common.DebugLog;
import com.veltalor.jw.common.MessageDispatcher;

import org.xutils.common.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * xUtils 回调: the reply arrives as an HttpResult; typed subclasses get T parsed with Gson from the
 * decrypted data. By default the outcome is dispatched under the identifier: arg1 = state, obj =
 * the data when state > 0 and there is data, else the message.
 */
public abstract class ApiCallback<T> implements Callback.CommonCallback<HttpResult> {
    protected int identifier;
    private HttpResult response;

    /**
     * Without an identifier the outcome is dispatched under 0.
     */
    public ApiCallback() {
    }

    public ApiCallback(int identifier) {
        this.identifier = identifier;
    }

    public HttpResult getResponse() {
        return response;
    }

    @Override
    public void onSuccess(HttpResult result) {
        onResult(result);
    }

    public void onResult(HttpResult result) {
        response = result;
        T data = null;
        Type type = dataType();
        // With T = Void, or empty data, data stays null, so even state > 0 dispatches msg.
        if (type != Void.class && !TextUtils.isEmpty(result.getData())) {
            try {
                data = new Gson().fromJson(result.getData(), type);
            } catch (RuntimeException e) {
                DebugLog.log("api", "data not parsed: " + e, true);
            }
        }
        onResult(result.getState(), result.getMsg(), data, result.getData());
    }

    public void onResult(int state, String msg, T data, String raw) {
        MessageDispatcher.dispatch(identifier, state, state > 0 && data != null ? data : msg);
    }

    /**
     * A failed request is dispatched like a reply of state 0.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Also reached when the callback itself threw (isOnCallback true); the dispatch is the
        // same.
        DebugLog.log("api", "request error: " + ex, true);
        MessageDispatcher.dispatch(identifier, 0, "网络连接错误");
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }

    /**
     * The T of the subclass (String for a raw subclass).
     */
    private Type dataType() {
        // Walks up from the runtime class to the one declared as ApiCallback<X>: new
        // ApiCallback<Brand>(id) {} yields Brand. T must therefore be written in a subclass
        // declaration.
        for (Class<?> c = getClass(); c != ApiCallback.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == ApiCallback.class) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        return String.class;
    }
}
