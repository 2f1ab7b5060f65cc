/*
 * Holds the signed-in user and push id in static fields and runs the steps that follow login or
 * logout. restore and login both set the user and then call afterLogin, which initialises user
 * data, registers push and reloads the identity, cart and coupon caches. logout resets the stored
 * settings, clears those caches and deletes the stored user card, then dispatches an event.
 * restore reads the last user id and the push id from AppSettings and loads the card through the
 * user DAO.
 */
package com.veltalor.jw.me.account;

import android.text.TextUtils;

import com.veltalor.jw.data.AppDataManager;
import com.veltalor.jw.common.AppSettings;
import com.veltalor.jw.common.DebugLog;
import com.veltalor.jw.common.MessageDispatcher;
import com.veltalor.jw.config.ApiUrls;
import com.veltalor.jw.home.data.CartCache;
import com.veltalor.jw.me.model.UserCard;
import com.veltalor.jw.webinterface.core.ApiRequest;

import org.xutils.x;

public class UserSession {
    private static String pushId;
    private static UserCard currentUser;
    public static void restore() {
        int lastUid = AppSettings.getLastUserId();
        pushId = AppSettings.getString("push_id");
        logUser("last login id: " + lastUid);
        // A stored id of 0 means nobody is logged in, which is the value logout writes.
        if (lastUid != 0) {
            UserCard user = AppDataManager.getInstance()
                    .getUserDao().findUserCard(lastUid);
            // If no stored card exists for the id, the session stays logged out and afterLogin is
            // skipped.
            if (user != null) {
                logUser("login user card: " + user.toString());
                currentUser = user;
                afterLogin();
            }
        }
    }

    public static void login(UserCard user) {
        if (user != null) {
            currentUser = user;
            // Saving the id here is what lets restore find this user on a later start.
            AppSettings.setLastUserId(user.getUserId());
            AppSettings.put("last_login_phone_num",
                    user.getPhoneNum());
            //persistent user
            AppDataManager.getInstance().getUserDao().saveUserCard(user);
            afterLogin();
        }
    }

    public static void setPushId(String pushId) {
        // Only stores the id; registration happens in registerPush, which also needs a logged-in
        // user.
        UserSession.pushId = pushId;
    }

    public static int getUserId() {
        return  currentUser == null ? 0 : currentUser.getUserId();
    }
    private static void logUser(String t) {
        DebugLog.log("user", t);
    }

    public static UserCard getCurrentUser() {
        return currentUser;
    }

    public static boolean isLoggedIn() {
        return currentUser != null;
    }
    public static void logout() {
        // clear login settings
        AppSettings.setLastUserId(0);
        AppSettings.put("userPwd", "");

        //clear in-memory data
        IdentityCache.clear();
        CartCache.clear();
        CouponCache.clear();

        //clear persistent data
        AppDataManager.getInstance().getUserDao().deleteUserCard(
                getUserId());
        currentUser = null;


        AppDataManager.clearUserData();
        // Fires after all clearing is done, so listeners see an empty session.
        MessageDispatcher.dispatch(102004);


    }

    public static void registerPush() {
        // Does nothing while the push id is empty or no user is logged in, so an early call is
        // harmless.
        if (!TextUtils.isEmpty(pushId) && isLoggedIn()) {
            ApiRequest request = new ApiRequest(ApiUrls.pushRegister);
            request.addParam("jpush", pushId);
            x.http().post(request.build(), new PushRegisterCallback());
        }
    }
    private static void afterLogin() {
        // User data is initialised first, then push registration and the cache reloads start. The
        // identity and coupon refreshes send asynchronous requests, so their caches fill later.
        AppDataManager.initUserData();
        //register push id
        registerPush();
        IdentityCache.refresh();
        CartCache.load();
        CouponCache.refresh();
    }
}
