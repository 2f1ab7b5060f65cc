/*
 * Handles the response to the password change request. It receives the raw HttpResult rather than
 * a typed body and always dispatches its state and message.
 */
package com.veltalor.jw.me;

import com.veltalor.jw.common.AppSettings;
import com.veltalor.jw.common.MessageDispatcher;
import com.veltalor.jw.me.account.UserSession;
import com.veltalor.jw.util.EncodeUtils;
import com.veltalor.jw.webinterface.core.ApiCallback;
import com.veltalor.jw.webinterface.core.HttpResult;

class ModifyPwdCallback extends ApiCallback {
    final UserApi api;
    final String password;

    ModifyPwdCallback(UserApi api, int resultMessage, String password) {
        super(resultMessage);
        this.api = api;
        this.password = password;
    }

    @Override
    public void onResult(HttpResult result) {
        UserApi.logLogin("modifyPwd result: " + result.toString());
        // On a positive state, the hash of the new password replaces userPwd and the session is
        // ended, leaving the user logged out.
        if (result.getState() > 0) {
            try {
                AppSettings.put("userPwd", EncodeUtils.passwordHash(password));
                UserSession.logout();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MessageDispatcher.dispatch(identifier, result.getState(), result.getMsg());
    }

    @Override
    public void onSuccess(Object result) {
        onResult((HttpResult) result);
    }
}
