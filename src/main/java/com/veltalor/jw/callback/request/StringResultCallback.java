package com.veltalor.jw.callback.request;

import com.veltalor.jw.model.ApiResponse;
import com.veltalor.jw.util.DesCipher;
import com.veltalor.jw.util.GsonUtils;
import com.veltalor.jw.util.StringUtils;

import org.kymjs.kjframe.http.HttpCallBack;

class StringResultCallback extends HttpCallBack {
	final WxPayApi owner;
	final String url;

	StringResultCallback(WxPayApi arg2, String arg3) {
		super();
		this.owner = arg2;
		this.url = arg3;
	}

	@Override
	public void onFailure(int arg3, String arg4) {
		if("java.net.SocketTimeoutException: socket timeout".equals(arg4)) {
			owner.callback.onError(this.url, arg3+"", "网络连接有问题，请检查网络设置");
		} else if("NoConnection error".equals(arg4)) {
			owner.callback.onError(this.url, arg3+"", "网络连接错误");
		} else {
			owner.callback.onError(this.url, arg3+"", arg4);
		}
	}

	@Override
	public void onSuccess(String arg6) {
		try {
			if (!StringUtils.isEmpty(arg6)) {
				ApiResponse response = GsonUtils.fromJson(arg6, ApiResponse.class);
				String temp = response.getData();
				if(StringUtils.isEmpty(temp)) {
					owner.callback.onResult(this.url, response);
					return;
				}
				
				// 解密
				String encryptJson = DesCipher.decrypt(temp);
				String value = GsonUtils.fromJson(encryptJson, String.class);
				owner.callback.onResult(this.url, value);
			}
		} catch (Exception e) {
			e.printStackTrace();
			owner.callback.onError(this.url, "-1", e.toString());
		}
	}
}
