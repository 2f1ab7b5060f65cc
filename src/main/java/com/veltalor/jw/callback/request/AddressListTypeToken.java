package com.veltalor.jw.callback.request;

import com.google.gson.reflect.TypeToken;
import com.veltalor.jw.model.OrderOperation;

import java.util.ArrayList;

class AddressListTypeToken extends TypeToken<ArrayList<OrderOperation>> {
	final AddressListCallback owner;

	AddressListTypeToken(AddressListCallback arg2) {
		super();
		this.owner = arg2;
	}
}
