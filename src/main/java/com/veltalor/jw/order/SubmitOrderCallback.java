/*
 * Callback for order submission, built with message code 105003, typed to OrderNotify and keeping
 * its OrderService.
 */
package com.veltalor.jw.order;

import com.veltalor.jw.order.model.OrderNotify;
import com.veltalor.jw.webinterface.core.ApiCallback;

class SubmitOrderCallback extends ApiCallback<OrderNotify> {

    final OrderService owner;

    SubmitOrderCallback(OrderService owner, int messageCode) {
        super(messageCode);
        this.owner = owner;
    }

}
