/*
 * Reports the reply to an order cancel request to the owning OrderApi's listener. Nothing is
 * decrypted: a non-empty body is parsed into ApiResponse and delivered as it is, and an empty body
 * delivers null. Network failures pass the error number as a string, with two known library
 * messages swapped for fixed network messages. A parse exception is printed and then reported with
 * code "-1".
 */
package com.veltalor.jw.callback.request;

import com.veltalor.jw.model.ApiResponse;
import com.veltalor.jw.util.GsonUtils;
import com.veltalor.jw.util.StringUtils;

import org.kymjs.kjframe.http.HttpCallBack;

class OrderCancelCallback extends HttpCallBack {
	final OrderApi owner;
	final String url;

	OrderCancelCallback(OrderApi owner, String url) {
		super();
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void onFailure(int errorNo, String strMsg) {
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
		ApiResponse response = null;
		try {
			if (!StringUtils.isEmpty(json)) {
				response = GsonUtils.fromJson(json, ApiResponse.class);
			}
			this.owner.listener.onResult(this.url, response);
		} catch (Exception e) {
			e.printStackTrace();
			this.owner.listener.onError(this.url, "-1", e.toString());
		}
	}
}
