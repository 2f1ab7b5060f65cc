package com.veltalor.jw.callback.request;

import java.lang.reflect.Type;
import java.util.ArrayList;

import com.veltalor.jw.model.ApiResponse;
import com.veltalor.jw.model.OrderOperation;
import com.veltalor.jw.util.DesCipher;
import com.veltalor.jw.util.GsonUtils;
import com.veltalor.jw.util.StringUtils;

import org.kymjs.kjframe.http.HttpCallBack;

class OrderLogCallback extends HttpCallBack {
	final OrderApi owner;
	final String url;

	OrderLogCallback(OrderApi arg2, String arg3) {
		super();
		this.owner = arg2;
		this.url = arg3;
	}

	@Override
	public void onFailure(int arg3, String arg4) {
		if("java.net.SocketTimeoutException: socket timeout".equals(arg4)) {
			this.owner.listener.onError(this.url, arg3+"", "网络连接有问题，请检查网络设置");
		} else if("NoConnection error".equals(arg4)) {
			this.owner.listener.onError(this.url, arg3+"", "网络连接错误");
		} else {
			this.owner.listener.onError(this.url, arg3+"", arg4);
		}
	}

	@Override
	public void onSuccess(String arg6) {
		try {
			if (!StringUtils.isEmpty(arg6)) {
				ApiResponse response = GsonUtils.fromJson(arg6, ApiResponse.class);
				String temp = response.getData();
				if(StringUtils.isEmpty(temp)) {
					this.owner.listener.onResult(url, response);
					return;
				}
				
				// 解密
				String encryptJson = DesCipher.decrypt(temp);
				Type type = new OrderLogTypeToken(this).getType();
				ArrayList<OrderOperation> results = GsonUtils.fromJson(encryptJson, type);
				this.owner.listener.onResult(this.url, results);
			} else {
				this.owner.listener.onResult(this.url, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.owner.listener.onError(this.url, "-1", e.toString());
		}
	}
}
