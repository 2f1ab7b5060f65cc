/*
 * Handles the reply to OrderApi.checkOverseas, whose request tag is ApiUrls.URL_CHECK_OVERSEAS.
 * Failures map two exact error messages to fixed message literals and pass any other message
 * through. On success, non-empty data is decrypted with DesCipher and parsed straight into the
 * PayConfig class; exceptions are reported through onError.
 */
package com.veltalor.jw.callback.request;

import org.kymjs.kjframe.http.HttpCallBack;

import com.veltalor.jw.order.model.PayConfig;
import com.veltalor.jw.util.DesCipher;
import com.veltalor.jw.util.GsonUtils;
import com.veltalor.jw.util.StringUtils;
import com.veltalor.jw.model.ApiResponse;

class PayConfigCallback extends HttpCallBack {
    final OrderApi owner;
    private final String requestTag;
    
    PayConfigCallback(OrderApi orderApi, String requestTag) {
        owner = orderApi;
        this.requestTag = requestTag;
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        // Exact string match only; errorNo is sent as text, for example 408 becomes "408".
        if ("java.net.SocketTimeoutException: socket timeout".equals(strMsg)) {
            owner.listener.onError(requestTag, errorNo + "",
                    "\u7f51\u7edc\u8fde\u63a5\u6709\u95ee\u9898\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
        } else if ("NoConnection error".equals(strMsg)) {
            owner.listener.onError(requestTag, errorNo + "", "\u7f51\u7edc\u8fde\u63a5\u9519\u8bef");
        } else {
            owner.listener.onError(requestTag, errorNo + "", strMsg);
        }
    }
    
    @Override
    public void onSuccess(String t) {
        try {
            if(!StringUtils.isEmpty(t)) {
                ApiResponse response = GsonUtils.fromJson(t, ApiResponse.class);
                String data = response.getData();
                // With empty data the raw ApiResponse is delivered, so the listener may receive an
                // ApiResponse, a PayConfig or null.
                if(StringUtils.isEmpty(data)) {
                    owner.listener.onResult(requestTag, response);
                } else {
                    data = DesCipher.decrypt(data);
                    PayConfig payConfig = GsonUtils.fromJson(data, PayConfig.class);
                    owner.listener.onResult(requestTag, payConfig);
                }
            } else {
                // An empty body yields a null result rather than an error.
                owner.listener.onResult(requestTag, null);
            }
        } catch (Exception e) {
            // Any exception becomes onError with code "-1" and the exception's toString as the
            // message; nothing is rethrown.
            e.printStackTrace();
            owner.listener.onError(requestTag, "-1", e.toString());
        }
    }
    
   
}
