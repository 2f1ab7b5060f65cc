package com.veltalor.jw.widget.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Holds the view of one banner page and fills it with that page's data.
 */
public interface BannerHolder<T> {
    /**
     * Called once for each page the pager builds; holders are not reused between pages.
     */
    View createView(Context context);

    void updateView(Context context, int position, T data);
}
