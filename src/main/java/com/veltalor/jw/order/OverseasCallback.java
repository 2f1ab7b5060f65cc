package com.veltalor.jw.order;

import com.veltalor.jw.order.model.PayConfig;
import com.veltalor.jw.webinterface.core.ApiCallback;

/**
 * Pay config reply for message 105002; handling comes from ApiCallback.
 */
class OverseasCallback extends ApiCallback<PayConfig> {

    final OrderService owner;

    OverseasCallback(OrderService owner, int messageCode) {
        super(messageCode);
        this.owner = owner;
    }

}
