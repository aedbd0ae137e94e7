package com.huawei.bone.social;

/**
 * The app's R.color under the name the screens of this package use.
 */
public final class ColorIds {
    public static final int bgblack = R.color.bgblack;
    public static final int social_share_bg_text = R.color.social_share_bg_text;

    private ColorIds() {
    }
}
