/*
 * Gives the package's screens the app's layout ids as named constants, read from this package's R
 * class. The private constructor keeps the class from being instantiated.
 */
package com.huawei.bone.social;

/**
 * The app's R.layout under the name the screens of this package use.
 */
public final class LayoutIds {
    public static final int activity_social_profile = R.layout.activity_social_profile;
    public static final int full_image_activity = R.layout.full_image_activity;
    public static final int ids_social_activity_user_like_info = R.layout.ids_social_activity_user_like_info;
    public static final int item_medal = R.layout.item_medal;
    public static final int page_viewer_activity = R.layout.page_viewer_activity;
    public static final int share_rank_activity = R.layout.share_rank_activity;

    private LayoutIds() {
    }
}
