/*
 * Converts dp to whole pixels for the display density, rounding to nearest by adding 0.5 before
 * truncation.
 */
package com.veltalor.jw.util;

import android.content.Context;

public class DensityUtil {

    /** dp → px */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
