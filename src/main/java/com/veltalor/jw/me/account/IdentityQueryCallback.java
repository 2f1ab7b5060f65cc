/*
 * Replaces IdentityCache's list with the queried identities when state is 1 and records the sync
 * time. It then dispatches the state and message in every case.
 */
package com.veltalor.jw.me.account;

import com.veltalor.jw.common.MessageDispatcher;
import com.veltalor.jw.me.model.IdentityInfo;
import com.veltalor.jw.webinterface.core.ApiCallback;

import java.util.List;

final class IdentityQueryCallback extends ApiCallback<List<IdentityInfo>> {
    IdentityQueryCallback(int target) {
        super(target);
    }
    @Override
    public void onResult( int state, String msg, List<IdentityInfo> data, String received) {
        IdentityCache.log("queryUserIdentity: " + getResponse().toString());
        if (state == 1) {
            // Clearing happens before the null check, so a successful reply with no data leaves
            // the cache empty but still marks it fresh.
            IdentityCache.identities.clear();
            IdentityCache.lastSyncTime = System.currentTimeMillis();
            if (data != null) {
                IdentityCache.identities.addAll(data);
            }
        }
        MessageDispatcher.dispatch( identifier, state, msg);
    }
}
