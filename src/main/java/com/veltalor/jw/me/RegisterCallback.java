/*
 * Handles the response to the registration request, where only state 200 counts as success. On
 * success it builds a UserCard locally from the response instead of receiving one from the server.
 * It then logs that card in and stores under userPwd the hash of the password.
 */
package com.veltalor.jw.me;

import com.veltalor.jw.common.AppSettings;
import com.veltalor.jw.common.MessageDispatcher;
import com.veltalor.jw.me.account.UserSession;
import com.veltalor.jw.me.model.UserCard;
import com.veltalor.jw.util.EncodeUtils;
import com.veltalor.jw.webinterface.core.ApiCallback;
import com.veltalor.jw.webinterface.core.HttpResult;

class RegisterCallback extends ApiCallback {
    final UserApi api;
    final String phone;
    final String password;

    RegisterCallback(UserApi api, int resultMessage, String phone, String password) {
        super(resultMessage);
        this.api = api;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void onResult(HttpResult result) {
        UserApi.logLogin("register result: " + result.toString());
        if (result.getState() == 200) {
            try {
                UserCard card = new UserCard();
                // The response data is read as the new user id through Integer.valueOf. If that
                // throws, the catch below logs it and no session is created.
                card.setUserId(Integer.valueOf(result.getData()));
                card.setPhoneNum(phone);
                // The phone number doubles as the initial user name.
                card.setUserName(phone);
                UserSession.login(card);
                AppSettings.put("userPwd", EncodeUtils.passwordHash(password));
            } catch (Exception e) {
                UserApi.logLogin("register response handle error. " + e.toString());
                e.printStackTrace();
            }
        }
        // Dispatched for every state, so the screen is notified even when the local login step
        // failed.
        MessageDispatcher.dispatch(identifier, result.getState(), result.getMsg());
    }

    @Override
    public void onSuccess(Object result) {
        onResult((HttpResult) result);
    }
}
