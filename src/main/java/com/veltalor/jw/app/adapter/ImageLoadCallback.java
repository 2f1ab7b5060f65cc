/*
 * Image-load callback that OrderAdapter uses for goods pictures: when loading fails it puts the
 * default cart image into the target view.
 */
package com.veltalor.jw.app.adapter;

import android.widget.ImageView;

import com.veltalor.jw.R;

import org.kymjs.kjframe.bitmap.BitmapCallBack;

class ImageLoadCallback extends BitmapCallBack {

    final OrderAdapter adapter;
    ImageView imageView;

    public ImageLoadCallback(OrderAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    /**
     * Does nothing before loading starts.
     */
    @Override
    public void onPreLoad() {
    }

    @Override
    public void onFailure(Exception e) {
        imageView.setImageResource(R.drawable.cart_default);
    }

}
