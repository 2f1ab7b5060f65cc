/*
 * Captures ArrayList<ShippingAddress> as a Gson type so ShippingAddressListCallback can parse the
 * decrypted address list.
 */
package com.veltalor.jw.callback.request;

import com.google.gson.reflect.TypeToken;
import com.veltalor.jw.model.ShippingAddress;

import java.util.ArrayList;

class ShippingAddressListType extends TypeToken<ArrayList<ShippingAddress>> {

    ShippingAddressListType(ShippingAddressListCallback owner) {
        super();
    }
}
