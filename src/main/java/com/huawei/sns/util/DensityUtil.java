package com.huawei.sns.util;

import android.content.Context;

/**
 * Density-independent pixels to screen pixels.
 */
public final class DensityUtil {
    private DensityUtil() {
    }

    /** Rounded to the nearest pixel; without a context the density is taken as 1. */
    public static int dipToPx(Context context, float dip) {
        float density = context == null ? 1f : context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}
