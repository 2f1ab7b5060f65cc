package com.veltalor.jw.callback.request;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapTypeToken extends TypeToken<Map<String, String>> {
	final WxPayCallback owner;

	StringMapTypeToken(WxPayCallback arg2) {
		super();
		this.owner = arg2;
	}
}
