package com.huawei.achievement;

/** The app's R.array under the name this code uses. */
public final class AchieveArrays {
    public static final int achieve_medal = R.array.achieve_medal;
    public static final int achieve_medal_content = R.array.achieve_medal_content;
    public static final int achieve_medal_dialog_desc = R.array.achieve_medal_dialog_desc;

    private AchieveArrays() {
    }
}
