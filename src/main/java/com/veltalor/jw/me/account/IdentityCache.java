/*
 * Keeps the user's saved identities in a static list and starts the add, delete and query requests
 * through ApiService. Each request's callback, in this package, edits the package-private list
 * before dispatching the outcome; only the query callback also records lastSyncTime. findByName,
 * containsIdentity and isExpired read just the local list, so their answers reflect the last
 * completed reply.
 */
package com.veltalor.jw.me.account;

import android.text.TextUtils;

import com.veltalor.jw.common.DebugLog;
import com.veltalor.jw.me.model.IdentityInfo;
import com.veltalor.jw.webinterface.ApiService;

import java.util.ArrayList;
import java.util.List;

public class IdentityCache {

    static List<IdentityInfo> identities = new ArrayList<>();
    public static long lastSyncTime = 0;
    /**
     * Returns a new list of exact, case-sensitive name matches. An empty or null name yields an
     * empty list.
     */
    public static List<IdentityInfo> findByName(String name) {
        List<IdentityInfo> identitiesByName = new ArrayList<>();
        if (!TextUtils.isEmpty(name)) {
            for (IdentityInfo identity : identities) {
                if (name.equals(identity.getIdentityName())) {
                    identitiesByName.add(identity);
                }
            }
        }
        return identitiesByName;
    }
    public static void refresh() {
        fetchIdentities();
    }



    /**
     * The cache is not touched here; the delete callback removes the entry only when the reply's
     * state is 1.
     */
    public static void deleteIdentity(int id) {
        log("deleteUserIdentity. id: " + id );
        ApiService.deleteIdentity(id , new IdentityDeleteCallback(103003, id));
    }

    /**
     * True only when both arguments are non-empty and a single cached entry matches both exactly.
     */
    public static boolean containsIdentity(String name,String identityCardNum) {
        if (!TextUtils.isEmpty(name) &&
                !TextUtils.isEmpty(identityCardNum)) {
            for (IdentityInfo identity : identities) {
                if (name.equals(identity.getIdentityName()) &&
                        identityCardNum.equals(identity.getIdentityNum())) {
                    return true;
                }
            }
        }
        return false;
    }
    public static void clear() {
        lastSyncTime = 0;
        identities.clear();
    }
    public static void log(String t) {
        DebugLog.log("Identity", t);
    }
    public static void addIdentity(String name, String identityCardNum) {
        String msg = "addUserIdentity identityName: "
                + name
                + "  identityNum: " + identityCardNum;
        log(msg);
        // The new entry is appended by the callback, so the cache does not change until the reply
        // arrives.
        ApiService.addIdentity(name, identityCardNum,
                new IdentityAddCallback(103002));

    }

    public static List<IdentityInfo> getIdentities() {
        return identities;
    }


    public static boolean isExpired() {
        // Same 120-second rule as CouponCache: the millisecond gap is truncated to whole seconds,
        // so a gap of 120,999 ms still counts as fresh.
        return (System.currentTimeMillis() - lastSyncTime) / 1000
                > 120L;
    }

    public static void fetchIdentities() {
        ApiService.queryIdentities(new IdentityQueryCallback(103001));
    }
}
