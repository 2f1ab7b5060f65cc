/*
 * Captures ArrayList<OrderOperation> as a reflective Type through TypeToken subclassing, so
 * OrderLogCallback can decode a typed list.
 */
package com.veltalor.jw.callback.request;

import com.google.gson.reflect.TypeToken;
import com.veltalor.jw.model.OrderOperation;

import java.util.ArrayList;

class OrderLogTypeToken extends TypeToken<ArrayList<OrderOperation>> {
	final OrderLogCallback owner;

	OrderLogTypeToken(OrderLogCallback owner) {
		super();
		this.owner = owner;
	}
}
