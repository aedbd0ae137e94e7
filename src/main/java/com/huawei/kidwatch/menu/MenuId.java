package com.huawei.kidwatch.menu;

/** The app's R.id under the name this code uses. */
public final class MenuId {
    public static final int listview_calllog = R.id.listview_calllog;

    private MenuId() {
    }
}
