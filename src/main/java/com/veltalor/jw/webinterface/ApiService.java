/*
 * Posts the identity list, add and delete requests through xUtils. Each request is an ApiRequest
 * whose build() encrypts the parameters and adds the current user id. Replies go to the caller's
 * ApiCallback.
 */
package com.veltalor.jw.webinterface;

import com.veltalor.jw.config.ApiUrls;
import com.veltalor.jw.webinterface.core.ApiCallback;
import com.veltalor.jw.webinterface.core.ApiRequest;

import org.xutils.x;

/**
 * 身份信息接口 (list, add, delete) of the current user.
 */
public class ApiService {

    public static void queryIdentities(ApiCallback<?> callback) {
        x.http().post(new ApiRequest(ApiUrls.IDENTITY_LIST).build(), callback);
    }

    public static void addIdentity(String name, String identityNum, ApiCallback<?> callback) {
        ApiRequest request = new ApiRequest(ApiUrls.IDENTITY_ADD)
                .addParam("identityName", name).addParam("identityNum", identityNum);
        x.http().post(request.build(), callback);
    }

    public static void deleteIdentity(int id, ApiCallback<?> callback) {
        // The id is passed as an Integer, so Gson writes it as a JSON number.
        x.http().post(new ApiRequest(ApiUrls.IDENTITY_DELETE).addParam("id", id).build(), callback);
    }
}
