/*
 * When the favorite animation ends, redraws the fragment's favorite icon from mFavoriteState, so
 * the icon shows whatever the add or cancel reply had set by then; 1 draws the filled icon, any
 * other value the outline.
 */
package com.veltalor.jw.app.fragment.goods;

import com.veltalor.jw.R;
import com.veltalor.jw.widget.anim.FavoriteAnimListener;

/**
 * 点击收藏/取消收藏切换图标回调
 */
class FavoriteStateListener implements FavoriteAnimListener {
    final GoodsInfoFragment mFragment;
    FavoriteStateListener(GoodsInfoFragment fragment) {
        this.mFragment = fragment;
    }
    @Override
    public void onAnimStart() {
    }

    @Override
    public void onAnimEnd() {
        if (mFragment.mFavoriteState == 1) {
            mFragment.mImgFavorite.setImageResource(R.drawable.goodsmsg_favorite_click);
        } else {
            mFragment.mImgFavorite.setImageResource(R.drawable.goodsmsg_favorite_out);
        }
    }
}
