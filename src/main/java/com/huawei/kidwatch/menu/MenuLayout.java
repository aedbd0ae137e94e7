package com.huawei.kidwatch.menu;

/** The app's R.layout under the name this code uses. */
public final class MenuLayout {
    public static final int activity_calllog = R.layout.activity_calllog;

    private MenuLayout() {
    }
}
