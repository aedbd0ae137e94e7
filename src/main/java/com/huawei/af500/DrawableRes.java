package com.huawei.af500;

import com.huawei.bone.R;

/** The app's R.drawable under the name this code uses. */
public final class DrawableRes {
    public static final int camera_selected = R.drawable.camera_selected;
    public static final int photo = R.drawable.photo;

    private DrawableRes() {
    }
}
