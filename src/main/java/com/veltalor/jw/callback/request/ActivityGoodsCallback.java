/*
 * HTTP callback for a GoodsApi request that turns the server reply into a listener call tagged
 * with requestTag. Failures map two exact error messages to fixed message literals and pass any
 * other message through. On success it parses an ApiResponse; when that response carries data, the
 * data is decrypted with DesCipher and parsed as a PageResult.
 */
package com.veltalor.jw.callback.request;

import org.kymjs.kjframe.http.HttpCallBack;

import com.veltalor.jw.model.ApiResponse;
import com.veltalor.jw.model.PageResult;
import com.veltalor.jw.util.DesCipher;
import com.veltalor.jw.util.GsonUtils;
import com.veltalor.jw.util.StringUtils;
import com.veltalor.jw.exception.ApiException;

class ActivityGoodsCallback extends HttpCallBack {
    private final GoodsApi owner;
    private final String requestTag;

    ActivityGoodsCallback(GoodsApi goodsApi, String requestTag) {
        owner = goodsApi;
        this.requestTag = requestTag;
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        // Matched by exact string; a timeout with any other wording falls through to the raw
        // message. errorNo is sent as text, so 500 becomes "500".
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
                // With empty data the whole ApiResponse goes to the listener, so the listener may
                // receive an ApiResponse, a PageResult or null and must check the type.
                if(StringUtils.isEmpty(data)) {
                    owner.listener.onResult(requestTag, response);
                } else {
                    data = DesCipher.decrypt(data);
                    PageResult pageResult = GsonUtils.fromJson(data, new ActivityGoodsTypeToken(this) .getType());
                    owner.listener.onResult(requestTag, pageResult);
                }
            } else {
                // An empty body reaches the listener as a null result, not as an error.
                owner.listener.onResult(requestTag, null);
            }
        } catch (Exception e) {
            // Decryption or parse failures are rethrown as ApiException built with the owner's
            // activity, instead of going to onError.
            throw new ApiException(owner.activity, e);
        }
    }
}
