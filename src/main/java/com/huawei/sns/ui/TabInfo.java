package com.huawei.sns.ui;

/** One tab of the home screen: its title's string id. */
public class TabInfo {
    private final int title;

    public TabInfo(int title) {
        this.title = title;
    }

    public int getTitle() {
        return title;
    }
}
