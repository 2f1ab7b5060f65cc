/*
 * Captures Map<String, String> as a Type through TypeToken subclassing. It is created by
 * WxPayCallback.
 */
package com.veltalor.jw.callback.request;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapTypeToken extends TypeToken<Map<String, String>> {
	final WxPayCallback owner;

	StringMapTypeToken(WxPayCallback owner) {
		super();
		this.owner = owner;
	}
}
