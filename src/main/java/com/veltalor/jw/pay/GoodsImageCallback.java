/*
 * Shows the cart_default drawable just before a load starts and again if the load fails. A reused
 * row therefore never keeps the previous goods' picture.
 */
package com.veltalor.jw.pay;

import android.widget.ImageView;

import com.veltalor.jw.R;

import org.kymjs.kjframe.bitmap.BitmapCallBack;

class GoodsImageCallback extends BitmapCallBack {
    final AccountGoodsAdapter adapter;
    ImageView imageView;

    public GoodsImageCallback(AccountGoodsAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onFailure(Exception e) {

        imageView.setImageResource(R.drawable.cart_default);
    }

    @Override
    public void onPreLoad() {
        imageView.setImageResource(R.drawable.cart_default);
    }
}
