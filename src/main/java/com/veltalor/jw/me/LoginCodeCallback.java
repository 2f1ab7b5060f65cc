/*
 * Handles the response to the code login request. On a positive state with data, it puts the phone
 * on the returned UserCard, logs the user in and records login_type 2. On any negative state it
 * logs the user out.
 */
package com.veltalor.jw.me;

import com.veltalor.jw.common.AppSettings;
import com.veltalor.jw.common.MessageDispatcher;
import com.veltalor.jw.me.account.UserSession;
import com.veltalor.jw.me.model.UserCard;
import com.veltalor.jw.webinterface.core.ApiCallback;

class LoginCodeCallback extends ApiCallback<UserCard> {
    final UserApi api;
    final String phone;

    LoginCodeCallback(UserApi api, int resultMessage, String phone) {
        super(resultMessage);
        this.api = api;
        this.phone = phone;
    }

    @Override
    public void onResult(int state, String msg, UserCard data, String raw) {
        UserApi.logLogin("loginByCode result: " + getResponse().toString());
        if (state > 0 && data != null) {
            data.setPhoneNum(phone);
            UserSession.login(data);
            AppSettings.put("login_type", 2);
        } else if (state < 0) {
            UserSession.logout();
        }
        // Dispatched for every outcome, including state 0 or a positive state with no data, so
        // listeners always hear back.
        MessageDispatcher.dispatch(identifier, state, msg);
    }
}
