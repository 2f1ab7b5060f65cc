/*
 * After an add request, appends the returned identity to IdentityCache's list when state is 10 and
 * data is present. It then dispatches the data in every case.
 */
package com.veltalor.jw.me.account;

import com.veltalor.jw.common.MessageDispatcher;
import com.veltalor.jw.me.model.IdentityInfo;
import com.veltalor.jw.webinterface.core.ApiCallback;

final class IdentityAddCallback extends ApiCallback<IdentityInfo> {

    IdentityAddCallback(int target) {
        super(target);
    }
    @Override
    public void onResult( int state, String msg, IdentityInfo data, String received) {
        IdentityCache.log("addUserIdentity result: "
                + getResponse().toString());
        // Any other state, or a null body, leaves the cached list unchanged.
        if (state == 10 && data != null) {
            IdentityCache.identities.add(data);
        }
        MessageDispatcher.dispatch( identifier, state, data);
    }
}
