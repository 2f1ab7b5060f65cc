/*
 * Submits user feedback: the user id, the text and an optional contact go into a map that is
 * serialized to JSON, encrypted with DesCipher and posted as the "params" form field.
 * FeedbackResultCallback receives this instance and reads its callback field when the reply
 * arrives, so setCallback has to be called before a reply comes back.
 */
package com.veltalor.jw.callback.request;

import android.content.Context;

import com.veltalor.jw.callback.ApiCallback;
import com.veltalor.jw.config.ApiUrls;
import com.veltalor.jw.exception.ApiException;
import com.veltalor.jw.util.DesCipher;
import com.veltalor.jw.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;

public class FeedbackApi {
	
	private KJHttp http;
	private HttpConfig config;
	private Context context;
	
	ApiCallback callback;

	public FeedbackApi(Context context) {
		this.context = context;
		
        http = new KJHttp();
		config = new HttpConfig();
	}
	
	/**
	 * 提交意见反馈
	 * @param userId 用户ID
	 * @param text 内容
	 * @param contact 联系方式
	 */
	public void submitFeedback(int userId, String text, String contact) {
		try {
			String url = ApiUrls.FEEDBACK_SUBMIT;
			
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userId",  userId);
			params.put("text", text);
			// When StringUtils.isEmpty reports the contact as empty, the "contact" key is left out
			// of the JSON instead of being sent blank.
			if(!StringUtils.isEmpty(contact)) {
				params.put("contact", contact);
			}
			
			String jsonParams = StringUtils.toJson(params);
			String encodeParams = DesCipher.encrypt(jsonParams);
			
			HttpParams httpParams = new HttpParams();
			httpParams.put("params", encodeParams);

			http.post(url, httpParams, false, new FeedbackResultCallback(this, url));
		} catch (Exception e) {
			// Only failures while encoding, encrypting or queuing are wrapped here. Network errors
			// arrive later through the handler's onFailure.
			throw new ApiException(this.context, e);
		}
	}

	public void setCallback(ApiCallback callback) {
		this.callback = callback;
	}

}
