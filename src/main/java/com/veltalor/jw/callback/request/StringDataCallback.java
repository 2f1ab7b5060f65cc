/*
 * Handles replies to WxPayApi's Alipay order request and reports through WxPayApi's callback
 * field. A non-empty body is parsed as ApiResponse. When its data is empty, the response object
 * itself is delivered. Otherwise the data is DES-decrypted and decoded by Gson as a JSON string,
 * and that plain string is delivered. Network failures map the two known messages to fixed
 * wording, and exceptions go to onError with code "-1".
 */
package com.veltalor.jw.callback.request;

import com.veltalor.jw.model.ApiResponse;
import com.veltalor.jw.util.DesCipher;
import com.veltalor.jw.util.GsonUtils;
import com.veltalor.jw.util.StringUtils;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 取得字符串返回
 */
class StringDataCallback extends HttpCallBack {
	final WxPayApi owner;
	final String url;

	StringDataCallback(WxPayApi owner, String url) {
		super();
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void onFailure(int errorNo, String strMsg) {
		if("java.net.SocketTimeoutException: socket timeout".equals(strMsg)) {
			owner.callback.onError(this.url, errorNo+"", "网络连接有问题，请检查网络设置");
		} else if("NoConnection error".equals(strMsg)) {
			owner.callback.onError(this.url, errorNo+"", "网络连接错误");
		} else {
			owner.callback.onError(this.url, errorNo+"", strMsg);
		}
	}

	@Override
	public void onSuccess(String json) {
		try {
			if (!StringUtils.isEmpty(json)) {
				ApiResponse response = GsonUtils.fromJson(json, ApiResponse.class);
				String temp = response.getData();
				if(StringUtils.isEmpty(temp)) {
					owner.callback.onResult(this.url, response);
					return;
				}
				
				// 解密
				String encryptJson = DesCipher.decrypt(temp);
				// Gson reads the decrypted text as a JSON string value, so a quoted payload
				// reaches onResult without its quotes.
				String value = GsonUtils.fromJson(encryptJson, String.class);
				owner.callback.onResult(this.url, value);
			}
		} catch (Exception e) {
			e.printStackTrace();
			owner.callback.onError(this.url, "-1", e.toString());
		}
	}
}
