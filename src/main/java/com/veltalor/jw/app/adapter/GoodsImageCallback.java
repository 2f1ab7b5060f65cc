/*
 * KJBitmap load callback for goods rows that puts the goods_default placeholder in the given image
 * view before loading starts, and again if the load fails.
 */
package com.veltalor.jw.app.adapter;

import android.widget.ImageView;

import com.veltalor.jw.R;

import org.kymjs.kjframe.bitmap.BitmapCallBack;

class GoodsImageCallback extends BitmapCallBack {
    final GoodsAdapter adapter;
    ImageView imageView;

    public GoodsImageCallback(GoodsAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onFailure(Exception exception) {
        super.onFailure(exception);
        imageView.setImageResource(R.drawable.goods_default);
    }

    @Override
    public void onPreLoad() {
        super.onPreLoad();
        imageView.setImageResource(R.drawable.goods_default);
    }
}
