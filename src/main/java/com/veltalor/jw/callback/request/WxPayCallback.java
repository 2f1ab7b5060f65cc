/*
 * Receives the unified-order reply, parses its body with XmlUtils.parse, and hands the resulting
 * map to the owning WxPayApi's callback under the unified-order URL. Failures use the same timeout
 * and no-connection message mapping as the other handlers. An empty body calls neither callback
 * method.
 */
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

	WxPayCallback(WxPayApi owner) {
		super();
		this.owner = owner;
		this.url = com.veltalor.jw.config.ApiUrls.WX_UNIFIED_ORDER;
	}

	@Override
	public void onFailure(int errorNo, String strMsg) {
		if("java.net.SocketTimeoutException: socket timeout".equals(strMsg)) {
			this.owner.callback.onError(this.url, errorNo+"", "网络连接有问题，请检查网络设置");
		} else if("NoConnection error".equals(strMsg)) {
			this.owner.callback.onError(this.url, errorNo+"", "网络连接错误");
		} else {
			this.owner.callback.onError(this.url, errorNo+"", strMsg);
		}
	}

	@Override
	public void onSuccess(String json) {
		try {
			if (!StringUtils.isEmpty(json)) {
				Type type = new StringMapTypeToken(this).getType();
				Map<String, Object> data = XmlUtils.parse(json);
				this.owner.callback.onResult(this.url, data);
			}
		} catch (Exception e) {
			// Unlike the other handlers here, a parse failure is rethrown as ApiException with the
			// owner's context instead of being reported through onError.
			throw new ApiException(owner.context, e);
		}
	}
}
