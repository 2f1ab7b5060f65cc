/*
 * Gson model of one coupon, with JSON keys mapped to field names through SerializedName. Its
 * natural order compares the discount amount, which CouponCache relies on when sorting usable
 * coupons. selected has no key mapping and is changed through setSelected.
 */
package com.veltalor.jw.me.model;

import com.google.gson.annotations.SerializedName;

public class Coupon implements Comparable {
    @SerializedName("discountName")
    private String couponName;
    @SerializedName("discountId")
    private int couponId;
    @SerializedName("discountMoney")
    private double amount;
    /**
     * CouponCache.getUsableCoupons keeps the coupon when this value is at most the order total;
     * for a total of 100, a value of 100 passes and 100.01 does not.
     */
    @SerializedName("goodsMoney")
    private double overAmount;
    @SerializedName("startTime")
    private String startDT;
    @SerializedName("endTime")
    private String endDT;
    /**
     * CouponCache treats only status 1 as usable.
     */
    @SerializedName("userDiscountStatus")
    private int status;
    @SerializedName("getTime")
    private String gainDT;
    @SerializedName("discountType")
    private int couponType;
    @SerializedName("deadlineTime")
    private String expireDT;
    private boolean selected;
    @SerializedName("desc")
    private String description;

    public int getCouponId() {
        return couponId;
    }

    /**
     * Returns 1, -1 or 0 from explicit comparisons. For example, 5.0 against 10.0 gives -1, so
     * smaller discounts sort first. Subtracting and casting to int would turn a gap of 0.5 into 0.
     */
    public int compareAmount(Coupon another) {
        if (this.amount > another.getAmount()) {
            return 1;
        } else if (this.amount < another.getAmount()) {
            return -1;
        }
        return 0;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getStatus() {
        return status;
    }

    public double getAmount() {
        return amount;
    }

    @Override
    public int compareTo(Object another) {
        // Raw Comparable, so comparing against anything other than a Coupon throws
        // ClassCastException.
        return compareAmount((Coupon)another);
    }

    public double getOverAmount() {
        return overAmount;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getExpireDT() {
        return expireDT;
    }

    public boolean isSelected() {
        return selected;
    }
}
