/*
 * Caches the signed-in user's coupons in a static list. CouponListCallback, in the same package,
 * refills the list and records lastSyncTime when a request made with a zero price succeeds.
 * Callers read the cached list through findCoupon, getUsableCoupons and getCoupons. refresh starts
 * the reload, and isExpired measures the time since the last recorded sync.
 */
package com.veltalor.jw.me.account;

import com.veltalor.jw.config.ApiUrls;
import com.veltalor.jw.me.model.Coupon;
import com.veltalor.jw.util.MoneyFormatter;
import com.veltalor.jw.webinterface.core.ApiRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.x;

public class CouponCache {
    /**
     * Package-private so the callback can clear and refill it directly.
     */
    static List<Coupon> coupons = new ArrayList<>();
    public static long lastSyncTime = 0;
    /**
     * Scans the list in order and returns the first coupon with that id, or null when none
     * matches.
     */
    public static Coupon findCoupon(int couponId) {
        Coupon foundCoupon = null;
        for (Coupon coupon : coupons) {
            if (coupon.getCouponId() == couponId) {
                foundCoupon = coupon;
                break;
            }
        }
        return foundCoupon;
    }
    /**
     * Keeps coupons whose threshold (the "满X" over amount) is at most the total and whose status
     * is 1, sorted ascending by amount via Coupon.compareTo.
     */
    public static List<Coupon> getUsableCoupons(double totalAmount) {
        List<Coupon> usableCoupons = new ArrayList<>();
        for (Coupon coupon : coupons) {
            if (coupon.getOverAmount() <= totalAmount && coupon.getStatus()
                    == 1) {
                usableCoupons.add(coupon);
            }
        }
        //sort by amount
        Collections.sort(usableCoupons);
        return usableCoupons;
    }

    public static void refresh() {
        // The zero price is what makes the callback replace the cache, not just report results.
        requestCoupons(0);
    }

    public static void removeCoupon( Coupon coupon) {
        if (coupon != null ) {
            // Removes the cached instance looked up by id. Coupon does not override equals, so
            // removing the argument itself would miss a different object with the same id. When no
            // cached coupon has that id, remove is passed null.
            coupons.remove(findCoupon(coupon.getCouponId()));
        }
    }

    public static void clear() {
        lastSyncTime = 0;
        coupons.clear();
    }
    /**
     * With any nonzero price the callback leaves the cache and sync time alone and only dispatches
     * the reply.
     */
    public static void requestCoupons(double totalAmount) {
        ApiRequest request = new ApiRequest(ApiUrls.couponList);
        request.addParam( "goodsPrice", MoneyFormatter.format(totalAmount));
        x.http().post(request.build(),
                new CouponListCallback(103005, totalAmount));
    }
    public static boolean isExpired() {
        // Integer division truncates the gap to whole seconds. A gap of 120,999 ms gives 120 and
        // is not expired; 121,000 ms gives 121 and is. After clear sets the time to 0, this
        // reports expired.
        return (System.currentTimeMillis() - lastSyncTime) / 1000
                > 120L;
    }

    public static List<Coupon> getCoupons() {
        // Returns the live list, so changes made by callers alter the cache.
        return coupons;
    }
}
