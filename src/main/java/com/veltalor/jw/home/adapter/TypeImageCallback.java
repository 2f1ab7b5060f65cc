/*
 * Image load callback for category rows: on failure it puts the home_default drawable into the
 * target image view after the base handling runs, and preloading only defers to the base class.
 */
package com.veltalor.jw.home.adapter;

import android.widget.ImageView;

import com.veltalor.jw.R;

import org.kymjs.kjframe.bitmap.BitmapCallBack;

class TypeImageCallback extends BitmapCallBack {

    final TypeAdapter adapter;
    ImageView imageView;

    public TypeImageCallback(TypeAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onPreLoad() {
        super.onPreLoad();
    }

    @Override
    public void onFailure(Exception e) {
        super.onFailure(e);
        imageView.setImageResource(R.drawable.home_default);
    }
}
