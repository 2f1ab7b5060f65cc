/*
 * Turns the reply to GoodsApi.loadGoodsDetail into a GoodsDetail for the owner's listener, tagged
 * with the request URL. A non-empty data field is decrypted with DesCipher and parsed. An empty
 * field passes the ApiResponse, and an empty body passes null. Parsing or decrypting failures are
 * rethrown as an ApiException rather than reported through onError.
 */
package com.veltalor.jw.callback.request;

import com.veltalor.jw.exception.ApiException;
import com.veltalor.jw.model.ApiResponse;
import com.veltalor.jw.model.GoodsDetail;
import com.veltalor.jw.util.DesCipher;
import com.veltalor.jw.util.GsonUtils;
import com.veltalor.jw.util.StringUtils;

import java.lang.reflect.Type;

import org.kymjs.kjframe.http.HttpCallBack;

class GoodsDetailCallback extends HttpCallBack {
    
    final String tag;
    final GoodsApi owner;

    GoodsDetailCallback (GoodsApi api, String tag) {
        super();
        this.owner = api;
        this.tag = tag;
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        // Known library messages become Chinese user text, and the code is forwarded as a string.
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
            if (!StringUtils.isEmpty(s)) {
                ApiResponse arp = GsonUtils.fromJson(s, ApiResponse.class);
                String dataStr = arp.getData();
                if (StringUtils.isEmpty(dataStr)) {
                    owner.listener.onResult(tag, arp);
                }
                else {
                    // Decryption must come before parsing because the data field holds encrypted
                    // JSON.
                    String json = DesCipher.decrypt(dataStr);
                    // The TypeToken subclass supplies GoodsDetail as a reflect Type for GsonUtils.
                    Type type = new GoodsDetailType(this).getType();
                    GoodsDetail goodsDetail = GsonUtils.fromJson(json, type);
                    owner.listener.onResult(tag, goodsDetail);
                }
            }
            else {
                owner.listener.onResult(tag, null);
            }
        }
        catch (Exception e) {
            throw new ApiException(owner.activity, e);
        }
    }
}
