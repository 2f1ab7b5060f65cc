/*
 * Banner page holder that loads an image string into a stretched ImageView through KJBitmap, with
 * BannerImageCallback supplying the placeholders.
 */
package com.veltalor.jw.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import org.kymjs.kjframe.KJBitmap;

import com.veltalor.jw.widget.convenientbanner.holder.BannerHolder;

public class BannerUrlHolder implements BannerHolder<String> {

    ImageView imageView;

    private KJBitmap bitmapLoader;



    @Override
    public View createView(Context context) {
        // The loader is created here, so updateView must not run before createView.
        bitmapLoader = new KJBitmap();
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void updateView(Context context, int position, String file) {
        bitmapLoader.display(imageView, file, new BannerImageCallback(this));

    }
}
