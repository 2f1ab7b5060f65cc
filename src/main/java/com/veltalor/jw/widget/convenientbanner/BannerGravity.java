package com.veltalor.jw.widget.convenientbanner;

import android.widget.RelativeLayout;

/**
 * Where the page indicator sits along the bottom of the banner.
 */
public enum BannerGravity {
    CENTER_HORIZONTAL(RelativeLayout.CENTER_HORIZONTAL);

    /**
     * RelativeLayout rule verb that setIndicatorAlign adds to the indicator's layout params.
     */
    final int rule;

    BannerGravity(int rule) {
        this.rule = rule;
    }
}
