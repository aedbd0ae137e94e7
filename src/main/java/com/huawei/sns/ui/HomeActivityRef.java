package com.huawei.sns.ui;

/** What the home screen's pages may tell it. */
public interface HomeActivityRef {
    void onUnreadCountChanged(int count);
}
