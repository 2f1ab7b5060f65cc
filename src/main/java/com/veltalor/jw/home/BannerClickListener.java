/*
 * Turns a tap on a home banner into navigation. The banner at the tapped position is fetched from
 * RecommendCache, and its type picks the screen to open. The position indexes the cached list
 * directly, so the banner pages must follow the same order as RecommendCache.getBanners().
 */
package com.veltalor.jw.home;

import android.content.Intent;

import com.veltalor.jw.app.activity.GoodsActivity;
import com.veltalor.jw.app.activity.GoodsBannerActivity;
import com.veltalor.jw.app.activity.GoodsInfoActivity;
import com.veltalor.jw.common.ui.BrowserUI;
import com.veltalor.jw.home.data.RecommendCache;
import com.veltalor.jw.home.model.BannerModel;
import com.veltalor.jw.widget.convenientbanner.listener.BannerItemClickListener;

class BannerClickListener implements BannerItemClickListener {
    final HomeUI home;

    BannerClickListener(HomeUI home) {
        this.home = home;
    }

    @Override
    public void onItemClick(int position) {
        BannerModel clickedBanner = RecommendCache.getBanners().get(position);
        Intent intent;
        // The type is a string parsed to an int, so a non-numeric type throws
        // NumberFormatException. Types other than 2 to 5 fall through and do nothing.
        switch (Integer.valueOf(clickedBanner.getType())) {
            case 2:
                intent = new Intent(this.home.getHostActivity(), GoodsActivity.class);
                // Types 2 and 4 need relatedVal to be an integer string, or parseInt throws.
                intent.putExtra("typeId", Integer.parseInt(clickedBanner.getRelatedVal()));
                intent.putExtra("title", clickedBanner.getBannerDesc());
                this.home.getHostActivity().startActivity(intent);
                break;
            case 3:
                intent = new Intent(this.home.getHostActivity(), GoodsBannerActivity.class);
                // Type 3 passes the banner's own id as the activity id, not relatedVal, along with
                // its description and image.
                intent.putExtra("activityId", clickedBanner.getId());
                intent.putExtra("title", clickedBanner.getBannerDesc());
                intent.putExtra("imgUrl", clickedBanner.getImg());
                this.home.getHostActivity().startActivity(intent);
                break;
            case 4:
                intent = new Intent(this.home.getHostActivity(), GoodsInfoActivity.class);
                intent.putExtra("goodsId", Integer.parseInt(clickedBanner.getRelatedVal()));
                this.home.getHostActivity().startActivity(intent);
                break;
            case 5:
                // Type 5 opens relatedVal as a URL, with the banner description as the title.
                BrowserUI.start(this.home.getActivity(), clickedBanner.getRelatedVal(), clickedBanner.getBannerDesc());
                break;
        }

    }
}
