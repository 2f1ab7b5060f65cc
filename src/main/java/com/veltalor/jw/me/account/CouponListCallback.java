/*
 * Handles the coupon-list reply. Only a reply with state 1 to a zero-price request replaces
 * CouponCache's list and stamps its sync time. Every reply is then dispatched.
 */
package com.veltalor.jw.me.account;

import com.veltalor.jw.common.DebugLog;
import com.veltalor.jw.common.MessageDispatcher;
import com.veltalor.jw.me.model.Coupon;
import com.veltalor.jw.webinterface.core.ApiCallback;

import java.util.List;

final class CouponListCallback extends ApiCallback<List<Coupon>> {
    final double goodsPrice;
    CouponListCallback(int target, double goodsPrice) {
        super(target);
        this.goodsPrice = goodsPrice;
    }
    @Override
    public void onResult(int state, String msg, List<Coupon> data, String received) {
        DebugLog.log("coupon", "queryCouponList result: "
                + getResponse().toString());
        // Requests made with a nonzero price skip this block, so they never overwrite the cache or
        // its sync time.
        if (state == 1 &&goodsPrice == 0) {
            CouponCache.coupons.clear();
            CouponCache.lastSyncTime = System.currentTimeMillis();
            if (data != null) {
                CouponCache.coupons.addAll(data);
            }
        }
        // A state of 0 or below sends the message text; any other state sends the coupon list,
        // which may be null.
        MessageDispatcher.dispatch(identifier, state, state <= 0?msg:data);
    }
}
