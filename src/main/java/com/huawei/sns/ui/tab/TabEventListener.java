package com.huawei.sns.ui.tab;

/** Told by TabTouchListener when a tab is touched and when it asks to switch to it. */
public interface TabEventListener {
    void onTabTouched(int status);

    void onTabSwitch(int state);
}
