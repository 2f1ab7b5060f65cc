/*
 * Handles the delete reply as a raw HttpResult. On state 1 it removes the cached identity whose id
 * was captured at construction. It then dispatches the state and message.
 */
package com.veltalor.jw.me.account;

import com.veltalor.jw.common.MessageDispatcher;
import com.veltalor.jw.me.model.IdentityInfo;
import com.veltalor.jw.webinterface.core.ApiCallback;
import com.veltalor.jw.webinterface.core.HttpResult;

final class IdentityDeleteCallback extends ApiCallback {
    final int identityId;
    IdentityDeleteCallback(int target, int identityId) {
        super(target);
        this.identityId = identityId;
    }
    @Override
    public void onResult(HttpResult result) {
        IdentityCache.log("deleteUserIdentity result: "
                + result);
        // If no cached identity has the id, identityToDel stays null and remove is called with
        // null.
        if (result.getState() == 1) {
            IdentityInfo identityToDel = null;
            for (IdentityInfo identity : IdentityCache.identities) {
                if (identity.getId() == (identityId)) {
                    identityToDel = identity;
                    break;
                }
            }
            // Removal happens after the loop rather than inside it, because removing during the
            // for-each would throw ConcurrentModificationException.
            IdentityCache.identities.remove(identityToDel);
        }
        MessageDispatcher.dispatch( identifier,
                result.getState(), result.getMsg());
    }

    @Override
    public void onSuccess(Object o) {
        // Passes the success object to onResult, cast to HttpResult; any other type throws
        // ClassCastException.
        onResult((HttpResult) o);
    }
}
