package com.huawei.af500;

import com.huawei.bone.R;

/** The app's R.style under the name this code uses. */
public final class StyleIds {
    public static final int dialog = R.style.dialog;

    private StyleIds() {
    }
}
