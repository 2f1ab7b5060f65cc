/*
 * Keeps one shipping address in a static field shared by all callers.
 */
package com.veltalor.jw.pay;

import com.veltalor.jw.model.ShippingAddress;

public class PayManager {
    public static ShippingAddress shippingAddress;


}
