/*
 * Cancels every link navigation inside the goods detail WebViews by returning true; when
 * ActivityUtil.isAlive accepts the host activity, the view loads a bundled default picture
 * instead.
 */
package com.veltalor.jw.app.fragment.goods;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veltalor.jw.util.ActivityUtil;

class DetailWebViewClient extends WebViewClient {
    final GoodsInfoFragment mFragment;
    DetailWebViewClient(GoodsInfoFragment fragment) {
        this.mFragment = fragment;
    }
    // 拦截页面内跳转
    @Override
    public boolean shouldOverrideUrlLoading(WebView view,
                                            String url) {
        if (ActivityUtil.isAlive(mFragment.getActivity())) {
            view.loadUrl("file:///android_asset/common_picture_default.png");
        }
        return true;
    }

}
