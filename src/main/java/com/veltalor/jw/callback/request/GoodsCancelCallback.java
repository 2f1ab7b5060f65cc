/*
 * Reports the result of the request sent by GoodsApi.cancelCollect to the owner's listener, tagged
 * with the request URL. The reply is read as a plain ApiResponse with no decryption, and an empty
 * body gives null.
 */
package com.veltalor.jw.callback.request;

import com.veltalor.jw.exception.ApiException;
import com.veltalor.jw.model.ApiResponse;
import com.veltalor.jw.util.GsonUtils;
import com.veltalor.jw.util.StringUtils;

import org.kymjs.kjframe.http.HttpCallBack;

class GoodsCancelCallback extends HttpCallBack {
    
    final String tag;
    final GoodsApi owner;

    GoodsCancelCallback (GoodsApi api, String tag) {
        super();
        this.owner = api;
        this.tag = tag;
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        // Two exact library messages are replaced by Chinese user text, and errorNo is sent as a
        // string.
        if ("java.net.SocketTimeoutException: socket timeout".equals(strMsg)) {
            owner.listener.onError(tag,  errorNo+"", "网络连接有问题，请检查网络设置");
        }
        else if ("NoConnection error".equals(strMsg)) {
            owner.listener.onError(tag, errorNo+"", "网络连接错误");
        }
        else {
            owner.listener.onError(tag, errorNo+"", strMsg);
        }
    }

    @Override
    public void onSuccess(String s) {
        try {
            ApiResponse arp = null;
            if (!StringUtils.isEmpty(s)) {
                arp = GsonUtils.fromJson(s, ApiResponse.class);
            }
            owner.listener.onResult(tag, arp);
        }
        catch (Exception e) {
            // Failures are rethrown as an ApiException with the owner's activity instead of going
            // to onError.
            throw new ApiException(owner.activity, e);
        }
    }
}
