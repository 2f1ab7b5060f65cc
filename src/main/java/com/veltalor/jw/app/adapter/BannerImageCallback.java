/*
 * KJBitmap load callback for BannerUrlHolder that puts the home_default placeholder in the
 * holder's image view before loading starts, and again if the load fails.
 */
package com.veltalor.jw.app.adapter;

import com.veltalor.jw.R;

import org.kymjs.kjframe.bitmap.BitmapCallBack;

class BannerImageCallback extends BitmapCallBack {
    final BannerUrlHolder holder;

    BannerImageCallback(BannerUrlHolder bannerurlholder) {
        holder = bannerurlholder;
    }

    @Override
    public void onFailure(Exception exception) {
        super.onFailure(exception);
        holder.imageView.setImageResource(R.drawable.home_default);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onPreLoad() {
        super.onPreLoad();
        holder.imageView.setImageResource(R.drawable.home_default);
    }
}
