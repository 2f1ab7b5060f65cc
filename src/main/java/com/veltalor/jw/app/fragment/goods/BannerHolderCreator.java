/*
 * Supplies the goods detail banner with a new BannerUrlHolder for each page it builds;
 * createHolder just delegates to createAdapter, and the stored fragment is never read.
 */
package com.veltalor.jw.app.fragment.goods;

import com.veltalor.jw.app.adapter.BannerUrlHolder;

class BannerHolderCreator implements com.veltalor.jw.widget.convenientbanner.holder.HolderCreator {
    final GoodsInfoFragment mFragment;
    BannerHolderCreator(GoodsInfoFragment fragment) {
        this.mFragment = fragment;
    }

    public BannerUrlHolder createAdapter() {
        return new BannerUrlHolder();
    }

    @Override
    public Object createHolder() {
        return createAdapter();
    }
}
