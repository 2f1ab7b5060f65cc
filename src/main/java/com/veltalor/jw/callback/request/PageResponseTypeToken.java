/*
 * Captures PageResult<Order> as a Type through TypeToken subclassing, so Gson can decode a paged
 * order result with its element type kept.
 */
package com.veltalor.jw.callback.request;

import com.google.gson.reflect.TypeToken;
import com.veltalor.jw.model.Order;
import com.veltalor.jw.model.PageResult;

class PageResponseTypeToken extends TypeToken<PageResult<Order>> {
	final OrderListCallback owner;

	PageResponseTypeToken(OrderListCallback owner) {
		super();
		this.owner = owner;
	}
}
