package com.huawei.sns.ui;

import com.huawei.android.sns.R;

/** The home screen's tabs and which of them is current. */
public final class TabManager {
    private static final TabManager INSTANCE = new TabManager();
    private final TabInfo[] tabs = {new TabInfo(R.string.sns_tab_message), new TabInfo(R.string.sns_tab_user)};
    private int currentIndex = 0;

    private TabManager() {
    }

    public static TabManager getInstance() {
        return INSTANCE;
    }

    /** The tab at index, or null where there is none. */
    public TabInfo getTabInfo(int index) {
        return index >= 0 && index < tabs.length ? tabs[index] : null;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
    }
}
