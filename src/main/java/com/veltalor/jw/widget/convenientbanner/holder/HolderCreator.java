package com.veltalor.jw.widget.convenientbanner.holder;

/**
 * Makes one page holder (a BannerHolder) for each banner page.
 */
public interface HolderCreator {
    /**
     * Must return a BannerHolder of the banner's data type; the banner casts it without a check.
     */
    Object createHolder();
}
