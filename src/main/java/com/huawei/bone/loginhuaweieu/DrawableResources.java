package com.huawei.bone.loginhuaweieu;

import com.huawei.bone.R;

/**
 * The app's R.drawable under the name the EU sign-in screens use.
 */
public final class DrawableResources {
    public static final int eu_ic_eye_normal = R.drawable.eu_ic_eye_normal;
    public static final int eu_ic_eye_selected = R.drawable.eu_ic_eye_selected;

    private DrawableResources() {
    }
}
