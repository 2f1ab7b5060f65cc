/*
 * Caches the screen width in pixels from init for later static reads.
 */
package com.veltalor.jw.common.device;

import android.content.Context;

/**
 * 设备信息
 */
public class DeviceInfo {
    /**
     * Stays 0 until init has been called.
     */
    private static int width;

    public static void init(Context context) {
        width = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕宽度 (px)
     */
    public static int getWidth() {
        return width;
    }
}
