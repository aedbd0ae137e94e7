/*
 * Exposes the string resource ids used by the package's screens as named constants, copied from
 * this package's R class when the class is first loaded. No instance can be made.
 */
package com.huawei.bone.social;

/**
 * The app's R.string under the name the screens of this package use.
 */
public final class StringIds {
    public static final int IDS_social_achieve_cal = R.string.IDS_social_achieve_cal;
    public static final int IDS_social_achieve_setps = R.string.IDS_social_achieve_setps;
    public static final int IDS_social_achieve_win_percent = R.string.IDS_social_achieve_win_percent;
    public static final int IDS_social_information_text = R.string.IDS_social_information_text;
    public static final int IDS_social_no_likes = R.string.IDS_social_no_likes;
    public static final int IDS_social_processing = R.string.IDS_social_processing;
    public static final int IDS_social_share_rank_level = R.string.IDS_social_share_rank_level;
    public static final int IDS_social_share_time = R.string.IDS_social_share_time;

    private StringIds() {
    }
}
