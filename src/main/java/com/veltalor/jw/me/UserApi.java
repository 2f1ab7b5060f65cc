/*
 * Singleton entry point for the account requests. Each method builds an ApiRequest for one ApiUrls
 * endpoint, adds form parameters and posts it through xUtils. Along with the request it passes a
 * callback built with a message id. Methods return at once; login, register and password change
 * results come back later when their callbacks dispatch on MessageDispatcher.
 */
package com.veltalor.jw.me;

import com.veltalor.jw.common.DebugLog;
import com.veltalor.jw.config.ApiUrls;
import com.veltalor.jw.webinterface.core.ApiRequest;

import org.xutils.x;

public class UserApi {
    private static UserApi instance;

    private UserApi() {
    }

    /**
     * Created lazily; the second null check inside the lock stops two threads that both saw null
     * from building separate instances.
     */
    public static UserApi getInstance() {
        if (instance == null) {
            synchronized (UserApi.class) {
                if (instance == null) {
                    instance = new UserApi();
                }
            }
        }
        return instance;
    }

    /**
     * Every login flow log goes to DebugLog under the tag "login".
     */
    public static void logLogin(String msg) {
        DebugLog.log("login", msg);
    }

    /**
     * 获取验证码
     *
     * @param   tel     电话号码
     * @param   type    验证码类型
     */
    public void sendCode(String tel, int type) {
        ApiRequest request = new ApiRequest(ApiUrls.sendCodeUrl);
        request.addParam("tel", tel);
        request.addParam("type", type);
        x.http().post(request.build(), new SendCodeCallback(this, 102002));
    }

    public void loginByPwd(String tel, String pwd) {
        ApiRequest request = new ApiRequest(ApiUrls.loginUrl);
        request.addParam("username", tel);
        request.addParam("pwd", pwd);
        // The callback keeps the phone and plain password so that, after success, it can set the
        // phone on the card and store a hash of the password.
        x.http().post(request.build(), new LoginPwdCallback(this, 102001, tel, pwd));
    }

    public void register(String tel, String pwd, String code) {
        ApiRequest request = new ApiRequest(ApiUrls.registerUrl);
        request.addParam("tel", tel);
        request.addParam("pwd", pwd);
        request.addParam("code", code);
        // Register passes message id 102003.
        x.http().post(request.build(), new RegisterCallback(this, 102003, tel, pwd));
    }

    public void loginByCode(String tel, String code) {
        ApiRequest request = new ApiRequest(ApiUrls.loginCodeUrl);
        request.addParam("tel", tel);
        request.addParam("code", code);
        x.http().post(request.build(), new LoginCodeCallback(this, 102005, tel));
    }

    public void modifyPwd(String tel, String pwd, String code) {
        ApiRequest request = new ApiRequest(ApiUrls.modifyPwdUrl);
        request.addParam("tel", tel);
        request.addParam("pwd", pwd);
        request.addParam("code", code);
        // Reuses message id 102003, the same one register passes, so any listener on that id
        // receives results from both requests.
        x.http().post(request.build(), new ModifyPwdCallback(this, 102003, pwd));
    }
}
