/*
 * Turns the server's reply to an area-list request into a call on the owning AddressApi's
 * callback, marked with the tag given at construction. On success the body is read as ApiResponse.
 * A non-empty data field is decrypted with DesCipher and read as a list of AreaModel. Otherwise
 * the ApiResponse itself, or null for an empty body, is passed on, so receivers must check the
 * result's type.
 */
package com.veltalor.jw.callback.request;

import com.veltalor.jw.common.DebugLog;
import com.veltalor.jw.model.ApiResponse;
import com.veltalor.jw.model.AreaModel;
import com.veltalor.jw.util.DesCipher;
import com.veltalor.jw.util.GsonUtils;
import com.veltalor.jw.util.StringUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

class AreaListCallback extends HttpCallBack {

    final String tag;
    final AddressApi owner;

    AreaListCallback (AddressApi owner, String tag) {
        super();
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        // Two known library messages become Chinese user text, and errorNo goes out as a string,
        // e.g. 408 becomes "408".
        if ("java.net.SocketTimeoutException: socket timeout".equals(strMsg)) {
            owner.callback.onError(tag,  errorNo+"", "网络连接有问题，请检查网络设置");
        }
        else if ("NoConnection error".equals(strMsg)) {
            owner.callback.onError(tag, errorNo+"", "网络连接错误");
        }
        else {
            owner.callback.onError(tag, errorNo+"", strMsg);
        }
    }

    @Override
    public void onSuccess(String s) {
        ApiResponse arp = null; 
        try {
            if (!StringUtils.isEmpty(s)) {
                arp = GsonUtils.fromJson(s, ApiResponse.class);
                String dataStr = arp.getData();
                if (StringUtils.isEmpty(dataStr)) {
                    owner.callback.onResult(tag, arp);
                }
                else if (!StringUtils.isEmpty(dataStr)) {
                    String json = DesCipher.decrypt(dataStr);
                    DebugLog.log("debugtag", "area data. " + json);
                    // The TypeToken keeps the list's element type, which erasure would otherwise
                    // drop.
                    Type type = new AreaListType(this).getType();
                    List<AreaModel> areas = GsonUtils.fromJson(json, type);
                    owner.callback.onResult(tag, areas);                    
                }
                else {
                    owner.callback.onResult(tag, arp);
                }
            }
            else {
                owner.callback.onResult(tag, arp);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            // Failures surface as error code "-1" with the exception text rather than as a throw.
            owner.callback.onError(tag, "-1", e.toString());
        }
    }
}
