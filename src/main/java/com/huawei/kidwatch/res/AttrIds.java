package com.huawei.kidwatch.res;

import com.huawei.kidwatch.R;

/** The app's R.attr under the name this code uses. */
public final class AttrIds {
    public static final int waveViewStyle = R.attr.waveViewStyle;

    private AttrIds() {
    }
}
