package com.veltalor.jw.common.image;

import android.widget.ImageView;

import com.veltalor.jw.R;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Loads pictures from their URL into image views through xUtils' image loader, with a placeholder
 * while loading and on failure.
 */
public class PictureLoader {
    /**
     * Built on the first getter call and then shared by every later call, so all callers get the
     * same options object.
     */
    private static ImageOptions defaultOptions;
    private static ImageOptions homeOptions;

    /**
     * Pass getDefaultOptions() or getHomeOptions() so pictures of one kind share the same
     * placeholder and scaling.
     */
    public static void display(String url, ImageView view, ImageOptions options) {
        x.image().bind(view, url, options);
    }

    /**
     * Banners and single pictures: the picture fills the view.
     */
    public static ImageOptions getDefaultOptions() {
        // Built only once; later calls return the stored instance.
        if (defaultOptions == null) {
            defaultOptions = new ImageOptions.Builder()
                    .setImageScaleType(ImageView.ScaleType.FIT_XY)
                    .setLoadingDrawableId(R.drawable.home_default)
                    .setFailureDrawableId(R.drawable.home_default)
                    .build();
        }
        return defaultOptions;
    }

    /**
     * Goods and promotions of the home feed: cropped to the view, faded in.
     */
    public static ImageOptions getHomeOptions() {
        if (homeOptions == null) {
            homeOptions = new ImageOptions.Builder()
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setLoadingDrawableId(R.drawable.goods_default)
                    .setFailureDrawableId(R.drawable.goods_default)
                    .setFadeIn(true)
                    .build();
        }
        return homeOptions;
    }

    /**
     * Clears the memory cache and the cached files, so every picture is fetched again the next
     * time it is shown.
     */
    public static void clearCaches() {
        x.image().clearMemCache();
        x.image().clearCacheFiles();
    }
}
