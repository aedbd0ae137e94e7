package com.huawei.achievement;

/** The app's R.dimen under the name this code uses. */
public final class AchieveDimens {
    public static final int medal_share_margin_left = R.dimen.medal_share_margin_left;

    private AchieveDimens() {
    }
}
