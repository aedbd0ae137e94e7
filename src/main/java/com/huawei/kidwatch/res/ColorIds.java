package com.huawei.kidwatch.res;

import com.huawei.kidwatch.R;

/** The app's R.color under the name this code uses. */
public final class ColorIds {
    public static final int kw_color_wave_bg = R.color.kw_color_wave_bg;

    private ColorIds() {
    }
}
