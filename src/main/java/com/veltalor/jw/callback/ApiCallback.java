package com.veltalor.jw.callback;

/**
 * Receives the outcome of one request; url says which request finished.
 */
public interface ApiCallback {
	/**
	 * 数据请求成功回调方法
	 * @param url  请求路径
	 * @param data 返回数据
	 */
	public void onResult(String url, Object data);
	
	/**
	 * 数据请求失败回调方法
	 * @param url           请求路径
	 * @param errorCode     错误码
	 * @param errorMessage  错误信息
	 */
	public void onError(String url, String errorCode, String errorMessage);
}
