package com.veltalor.jw.callback.request;

import java.lang.reflect.Type;
import java.util.Map;

import com.veltalor.jw.exception.ApiException;
import com.veltalor.jw.util.StringUtils;
import com.veltalor.jw.util.XmlUtils;

import org.kymjs.kjframe.http.HttpCallBack;

class WxPayCallback extends HttpCallBack {
	final WxPayApi owner;
	final String url;

	WxPayCallback(WxPayApi arg2) {
		super();
		this.owner = arg2;
		this.url = com.veltalor.jw.config.ApiUrls.WX_UNIFIED_ORDER;
	}

	@Override
	public void onFailure(int arg3, String arg4) {
		if("java.net.SocketTimeoutException: socket timeout".equals(arg4)) {
			this.owner.callback.onError(this.url, arg3+"", "网络连接有问题，请检查网络设置");
		} else if("NoConnection error".equals(arg4)) {
			this.owner.callback.onError(this.url, arg3+"", "网络连接错误");
		} else {
			this.owner.callback.onError(this.url, arg3+"", arg4);
		}
	}

	@Override
	public void onSuccess(String arg5) {
		try {
			if (!StringUtils.isEmpty(arg5)) {
				Type type = new StringMapTypeToken(this).getType();
				Map<String, Object> data = XmlUtils.parse(arg5);
				this.owner.callback.onResult(this.url, data);
			}
		} catch (Exception e) {
			throw new ApiException(owner.context, e);
		}
	}
}
