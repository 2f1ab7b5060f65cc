/*
 * Sends address requests for a user to the server through one KJHttp client, and hands each reply
 * to a handler object created for that call. Most methods put their arguments in a map, serialize
 * it to JSON with StringUtils.toJson, encrypt that text with DesCipher and post it as the single
 * form field "params". loadAllAddresses instead sends empty parameters through jsonPost, so it has
 * no encryption step. Each handler is given this instance and the URL, which lets it reach the
 * callback field that setCallback fills. Any exception thrown while building or sending a request
 * is rethrown as ApiException, wrapped around the stored context.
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

public class AddressApi {
	
	private KJHttp http;
	private HttpConfig config;
	private Context context;
	
	/**
	 * Package-private so the response handlers in the same package can read it. It stays null
	 * until setCallback is called.
	 */
	ApiCallback callback;

	/**
	 * The context is kept only for wrapping failures in ApiException. One client is created per
	 * instance and is reused by every request method.
	 */
	public AddressApi(Context context) {
		this.context = context;
		
        http = new KJHttp();
		config = new HttpConfig();
	}

	/**
	 * 加载所有的地址
	 */
	public void loadAllAddresses() {
		try {
			String url = ApiUrls.ADDRESS_ALL;
			Map<String, Object> params = new HashMap<String, Object>();
			HttpParams httpParams = new HttpParams();
			// Empty HttpParams are posted as JSON, and all addresses are handled by
			// AreaListCallback rather than by the shipping-address list handler.
			http.jsonPost(url, httpParams, false, new AreaListCallback(this, url));
		} catch (Exception e) {
			// None of the request methods declares a checked exception, so ApiException reaches
			// the caller unchecked. It covers failures in serializing, encrypting or queuing the
			// request, but not later network errors.
			throw new ApiException(this.context, e);
		}
	}
	
	/**
	 * 加载收货地址
	 * @param userId 用户id
	 */
	public void loadAddresses(int userId) {
		try {
			String url = ApiUrls.ADDRESS_LIST;

			Map<String, Object> params = new HashMap<String, Object>();
			// The only parameter is userId. The encrypted JSON of this one-entry map becomes the
			// whole request body.
			params.put("userId", userId);
			
			String jsonParams = StringUtils.toJson(params);
			String encodeParams = DesCipher.encrypt(jsonParams);
			
			HttpParams httpParams = new HttpParams();
			httpParams.put("params", encodeParams);

			http.post(url, httpParams, false, new ShippingAddressListCallback(this, url));
		} catch (Exception e) {
			throw new ApiException(this.context, e);
		}
	}
	
	/**
	 * 删除收货地址
	 * @param id id
	 */
	public void deleteAddress(int userId, int id) {
		// Both the user id and the address id are sent. The reply goes to PlainResultCallback, the
		// same handler used by update, add and set-default.
		try {
			String url = ApiUrls.ADDRESS_DELETE;

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userId", userId);
			params.put("id", id);
			
			String jsonParams = StringUtils.toJson(params);
			String encodeParams = DesCipher.encrypt(jsonParams);
			
			HttpParams httpParams = new HttpParams();
			httpParams.put("params", encodeParams);

			http.post(url, httpParams, false, new PlainResultCallback(this, url));
		} catch (Exception e) {
			throw new ApiException(this.context, e);
		}
	}
	
	/**
	 * Sends the same seven fields as addAddress plus id. Key order in the JSON follows HashMap
	 * iteration, not the order of the put calls.
	 */
	public void updateAddress(int userId, int id, String userName, String phone, String area, String detailAddress, int isDefault, int isFirst) {
		try {
			String url = ApiUrls.ADDRESS_UPDATE;

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("id", id);
			params.put("userId", userId);
			params.put("userName", userName);
			params.put("phone", phone);
			params.put("area", area);
			params.put("detailAddress", detailAddress);
			params.put("isDefault", isDefault);
			params.put("isFirst", isFirst);
			
			String jsonParams = StringUtils.toJson(params);
			String encodeParams = DesCipher.encrypt(jsonParams);
			
			HttpParams httpParams = new HttpParams();
			httpParams.put("params", encodeParams);

			http.post(url, httpParams, false, new PlainResultCallback(this, url));
		} catch (Exception e) {
			throw new ApiException(this.context, e);
		}
	}
	
	/**
	 * isDefault and isFirst are passed through as given, with no range check here. Only the server
	 * sees and interprets them.
	 */
	public void addAddress(int userId, String userName, String phone, String area, String detailAddress, int isDefault, int isFirst) {
		try {
			String url = ApiUrls.ADDRESS_ADD;

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userId", userId);
			params.put("userName", userName);
			params.put("phone", phone);
			params.put("area", area);
			params.put("detailAddress", detailAddress);
			params.put("isDefault", isDefault);
			params.put("isFirst", isFirst);
			
			String jsonParams = StringUtils.toJson(params);
			String encodeParams = DesCipher.encrypt(jsonParams);
			
			HttpParams httpParams = new HttpParams();
			httpParams.put("params", encodeParams);

			http.post(url, httpParams, false, new PlainResultCallback(this, url));
		} catch (Exception e) {
			throw new ApiException(this.context, e);
		}
	}

	/**
	 * Only one listener is held, so a later call replaces the earlier one for every handler that
	 * reads the field afterwards.
	 */
	public void setCallback(ApiCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * 获取默认地址
	 * @param userId 用户ID
	 */
	public void loadDefaultAddress(int userId) {
		try {
			String url = ApiUrls.ADDRESS_DEFAULT_GET;

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userId", userId);
			
			String jsonParams = StringUtils.toJson(params);
			String encodeParams = DesCipher.encrypt(jsonParams);
			
			HttpParams httpParams = new HttpParams();
			httpParams.put("params", encodeParams);

			// The default address has its own handler, DefaultAddressCallback, separate from the
			// list handlers.
			http.post(url, httpParams, false, new DefaultAddressCallback(this, url));
		} catch (Exception e) {
			throw new ApiException(this.context, e);
		}
	}
	
	/**
	 * 设置默认地址
	 * @param userId 用户ID
	 * @param id 收货地址id
	 */
	public void setDefaultAddress(int userId, int id) {
		try {
			String url = ApiUrls.ADDRESS_DEFAULT_SET;

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userId", userId);
			params.put("id", id);
			
			String jsonParams = StringUtils.toJson(params);
			String encodeParams = DesCipher.encrypt(jsonParams);
			
			HttpParams httpParams = new HttpParams();
			httpParams.put("params", encodeParams);

			http.post(url, httpParams, false, new PlainResultCallback(this, url));
		} catch (Exception e) {
			throw new ApiException(this.context, e);
		}
	}
	
}
