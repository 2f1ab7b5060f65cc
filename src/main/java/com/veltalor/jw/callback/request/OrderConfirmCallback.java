/*
 * Reports the reply to an order confirmation to the owning OrderApi's listener. A non-empty body
 * becomes an ApiResponse delivered without decryption, and an empty body delivers null. Failures
 * carry the error number as text, with the timeout and no-connection messages replaced by fixed
 * wording. Parse exceptions go to onError with code "-1".
 */
package com.veltalor.jw.callback.request;

import com.veltalor.jw.model.ApiResponse;
import com.veltalor.jw.util.GsonUtils;
import com.veltalor.jw.util.StringUtils;

import org.kymjs.kjframe.http.HttpCallBack;

class OrderConfirmCallback extends HttpCallBack {
	final OrderApi owner;
	final String url;

	OrderConfirmCallback(OrderApi owner, String url) {
		super();
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void onFailure(int errorNo, String strMsg) {
		if("java.net.SocketTimeoutException: socket timeout".equals(strMsg)) {
			owner.listener.onError(url, errorNo+"", "网络连接有问题，请检查网络设置");
		} else if("NoConnection error".equals(strMsg)) {
			owner.listener.onError(url, errorNo+"", "网络连接错误");
		} else {
			owner.listener.onError(url, errorNo+"", strMsg);
		}
	}

	@Override
	public void onSuccess(String json) {
		ApiResponse response = null;
		try {
			if (!StringUtils.isEmpty(json)) {
				response = GsonUtils.fromJson(json, ApiResponse.class);
			}
			owner.listener.onResult(url, response);
		} catch (Exception e) {
			e.printStackTrace();
			owner.listener.onError(url, "-1", e.toString());
		}
	}
}
