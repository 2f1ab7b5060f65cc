package com.veltalor.jw.callback.request;

import com.veltalor.jw.model.ApiResponse;
import com.veltalor.jw.util.GsonUtils;
import com.veltalor.jw.util.StringUtils;

import org.kymjs.kjframe.http.HttpCallBack;

class OrderDeleteCallback extends HttpCallBack {
	final OrderApi owner;
	final String url;

	OrderDeleteCallback(OrderApi arg2, String arg3) {
		super();
		owner = arg2;
		url = arg3;
	}

	@Override
	public void onFailure(int arg3, String arg4) {
		if("java.net.SocketTimeoutException: socket timeout".equals(arg4)) {
			owner.listener.onError(url, arg3+"", "网络连接有问题，请检查网络设置");
		} else if("NoConnection error".equals(arg4)) {
			owner.listener.onError(url, arg3+"", "网络连接错误");
		} else {
			owner.listener.onError(url, arg3+"", arg4);
		}
	}

	@Override
	public void onSuccess(String arg5) {
		ApiResponse response = null;
		try {
			if (!StringUtils.isEmpty(arg5)) {
				response = GsonUtils.fromJson(arg5, ApiResponse.class);
			}
			owner.listener.onResult(url, response);
		} catch (Exception e) {
			e.printStackTrace();
			owner.listener.onError(url, "-1", e.toString());
		}
	}
}
