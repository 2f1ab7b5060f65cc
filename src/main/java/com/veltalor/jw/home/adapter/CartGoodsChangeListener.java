/*
 * Receives the goods model after a cart change; the delete confirmation calls it.
 */
package com.veltalor.jw.home.adapter;

import com.veltalor.jw.home.model.CartGoodsModel;

public interface CartGoodsChangeListener {
    void onGoodsChanged(CartGoodsModel goodsModel);
}
