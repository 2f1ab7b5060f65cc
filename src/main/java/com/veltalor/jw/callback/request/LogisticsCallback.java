/*
 * Handles the logistics query reply for OrderApi and reports through its listener field. The body
 * is parsed as ApiResponse. If the data string is empty, that response object itself is delivered.
 * Otherwise the data is DES-decrypted and parsed as a Logistics object. An empty body delivers
 * null, and any parse or decrypt exception goes to onError with code "-1".
 */
package com.veltalor.jw.callback.request;

import com.veltalor.jw.model.ApiResponse;
import com.veltalor.jw.model.Logistics;
import com.veltalor.jw.util.DesCipher;
import com.veltalor.jw.util.GsonUtils;
import com.veltalor.jw.util.StringUtils;

import org.kymjs.kjframe.http.HttpCallBack;

class LogisticsCallback extends HttpCallBack {
	final OrderApi owner;
	final String url;

	LogisticsCallback(OrderApi owner, String url) {
		super();
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void onFailure(int errorNo, String strMsg) {
		// Exact matches only: a timeout or no-connection text with any other wording falls through
		// and reaches the listener unchanged.
		if("java.net.SocketTimeoutException: socket timeout".equals(strMsg)) {
			this.owner.listener.onError(this.url, errorNo+"", "网络连接有问题，请检查网络设置");
		} else if("NoConnection error".equals(strMsg)) {
			this.owner.listener.onError(this.url, errorNo+"", "网络连接错误");
		} else {
			this.owner.listener.onError(this.url, errorNo+"", strMsg);
		}
	}

	@Override
	public void onSuccess(String json) {
		try {
			if (!StringUtils.isEmpty(json)) {
				ApiResponse response = GsonUtils.fromJson(json, ApiResponse.class);
				// Data holds the encrypted payload. A response without data is passed through
				// whole so the listener can still inspect it.
				String temp = response.getData();
				if(StringUtils.isEmpty(temp)) {
					this.owner.listener.onResult(url, response);
					return;
				}
				
				// 解密
				String encryptJson = DesCipher.decrypt(temp);
				Logistics logistics = GsonUtils.fromJson(encryptJson, Logistics.class);
				this.owner.listener.onResult(url, logistics);
			} else {
				this.owner.listener.onResult(url, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.owner.listener.onError(this.url, "-1", e.toString());
		}
	}
}
