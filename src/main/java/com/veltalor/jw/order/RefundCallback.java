/*
 * Callback for the refund application, with no typed result.
 */
package com.veltalor.jw.order;

import com.veltalor.jw.webinterface.core.ApiCallback;

final class RefundCallback extends ApiCallback<Void> {


    RefundCallback(int messageCode) {
        super(messageCode);
    }

}
