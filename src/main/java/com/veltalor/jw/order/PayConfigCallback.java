/*
 * Callback for the pay-config request, built with message code 105002, typed to PayConfig and
 * keeping its OrderService.
 */
package com.veltalor.jw.order;

import com.veltalor.jw.order.model.PayConfig;
import com.veltalor.jw.webinterface.core.ApiCallback;

class PayConfigCallback extends ApiCallback<PayConfig> {

    final OrderService owner;

    PayConfigCallback(OrderService owner, int messageCode) {
        super(messageCode);
        this.owner = owner;
    }

}
