/*
 * Banner page holder that shows a BannerModel's image through PictureLoader with its default
 * options.
 */
package com.veltalor.jw.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.veltalor.jw.common.image.PictureLoader;
import com.veltalor.jw.home.model.BannerModel;
import com.veltalor.jw.widget.convenientbanner.holder.BannerHolder;

/**
 * 图片轮播接口实现
 */
public class BannerImageHolder implements BannerHolder<BannerModel> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {

        //  适配器中所持有的视图.
        imageView = new ImageView(context);
        // Each holder keeps only the view from its latest createView call, and updateView draws
        // into that view. FIT_XY stretches the image to fill it.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void updateView(Context context, int position, BannerModel data) {
        PictureLoader.display(data.getImg(), imageView, PictureLoader.getDefaultOptions());
    }


}
