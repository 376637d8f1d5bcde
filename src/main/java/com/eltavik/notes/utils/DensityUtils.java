/*
 * Converts between dp, px and sp with the display metrics, rounding to the nearest whole number.
 */
package com.eltavik.notes.utils;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds instead of truncating: 3 dp at density 2.625 gives
        // 7.875 + 0.5, which becomes 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2sp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
