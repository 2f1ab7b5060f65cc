/*
 * Handles the response to the password login request. On a positive state with data, it logs the
 * user in with the returned card. It then records login_type 1 and stores under userPwd the hash
 * EncodeUtils makes from the password.
 */
package com.veltalor.jw.me;

import com.veltalor.jw.common.AppSettings;
import com.veltalor.jw.common.MessageDispatcher;
import com.veltalor.jw.me.account.UserSession;
import com.veltalor.jw.me.model.UserCard;
import com.veltalor.jw.util.EncodeUtils;
import com.veltalor.jw.webinterface.core.ApiCallback;

class LoginPwdCallback extends ApiCallback<UserCard> {
    final UserApi api;
    final String phone;
    final String password;

    LoginPwdCallback(UserApi api, int resultMessage, String phone, String password) {
        super(resultMessage);
        this.api = api;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void onResult(int state, String msg, UserCard data, String raw) {
        UserApi.logLogin("loginByPwd result: " + getResponse().toString());
        if (state > 0 && data != null) {
            data.setPhoneNum(phone);
            UserSession.login(data);
            // The session login has already happened here, so a failure while saving settings is
            // only logged and does not undo it.
            try {
                AppSettings.put("login_type", 1);
                AppSettings.put("userPwd", EncodeUtils.passwordHash(password));
            } catch (Exception e) {
                e.printStackTrace();
                UserApi.logLogin("save password error.");
            }
        } else if (state == -103) {
            UserSession.logout();
        }
        MessageDispatcher.dispatch(identifier, state, msg);
    }
}
