package com.veltalor.jw.widget.convenientbanner.listener;

/**
 * Click on a banner page; position indexes the banner's data list.
 */
public interface BannerItemClickListener {
    /**
     * Called on a click on the page built for that index, after looping is taken out.
     */
    void onItemClick(int position);
}
