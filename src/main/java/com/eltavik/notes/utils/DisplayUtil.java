/*
 * dip2px passes straight to DensityUtils.dp2px, so both round the same way.
 */
package com.eltavik.notes.utils;

import android.content.Context;

public class DisplayUtil {
    public static int dip2px(Context context, float dip) {
        return DensityUtils.dp2px(context, dip);
    }
}
