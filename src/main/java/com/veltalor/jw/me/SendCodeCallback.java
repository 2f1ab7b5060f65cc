/*
 * Callback for the verification code request; it overrides nothing, so ApiCallback alone handles
 * the response.
 */
package com.veltalor.jw.me;

import com.veltalor.jw.webinterface.core.ApiCallback;

class SendCodeCallback extends ApiCallback<Void> {
    final UserApi api;

    SendCodeCallback(UserApi api, int resultMessage) {
        super(resultMessage);
        this.api = api;
    }
}
