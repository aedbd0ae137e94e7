package com.huawei.bone.social;

/**
 * The app's R.layout under the name the screens of this package use.
 */
public final class Layouts {
    public static final int activity_crop = R.layout.activity_crop;
    public static final int activity_my_moments = R.layout.activity_my_moments;
    public static final int my_moments_background_layout = R.layout.my_moments_background_layout;
    public static final int user_profile_dialog_fragment = R.layout.user_profile_dialog_fragment;

    private Layouts() {
    }
}
