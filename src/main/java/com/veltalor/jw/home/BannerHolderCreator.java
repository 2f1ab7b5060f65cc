/*
 * Gives the banner widget a new BannerImageHolder each time it asks for a page holder.
 * createHolder delegates to createAdapter, so no holder is shared between calls.
 */
package com.veltalor.jw.home;

import com.veltalor.jw.app.adapter.BannerImageHolder;

class BannerHolderCreator implements com.veltalor.jw.widget.convenientbanner.holder.HolderCreator {
    final HomeUI home;

    BannerHolderCreator(HomeUI home) {
        this.home = home;
    }

    public BannerImageHolder createAdapter() {
        return new BannerImageHolder();
    }

    @Override
    public Object createHolder() {
        return this.createAdapter();
    }
}
