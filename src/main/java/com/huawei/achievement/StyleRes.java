package com.huawei.achievement;

/** The app's R.style under the name this code uses. */
public final class StyleRes {
    public static final int achieve_report_big = R.style.achieve_report_big;
    public static final int achieve_report_big_black = R.style.achieve_report_big_black;
    public static final int achieve_report_small = R.style.achieve_report_small;

    private StyleRes() {
    }
}
