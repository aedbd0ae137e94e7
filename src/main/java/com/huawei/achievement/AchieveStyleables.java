package com.huawei.achievement;

/** The app's R.styleable under the name this code uses. */
public final class AchieveStyleables {
    public static final int[] CustomTextView = R.styleable.CustomTextView;
    public static final int CustomTextView_ttf_name = R.styleable.CustomTextView_ttf_name;

    private AchieveStyleables() {
    }
}
