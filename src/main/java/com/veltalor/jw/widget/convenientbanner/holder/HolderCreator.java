package com.veltalor.jw.widget.convenientbanner.holder;

/**
 * Makes one page holder (a BannerHolderCreator2) for each banner page.
 */
public interface HolderCreator {
    Object createHolder();
}
