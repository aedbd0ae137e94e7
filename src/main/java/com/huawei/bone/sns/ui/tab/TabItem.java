package com.huawei.bone.sns.ui.tab;

import android.support.v4.app.Fragment;

/**
 * One tab of a tabbed friends screen: its page and the view of the tab strip that selects it.
 */
public class TabItem {

    public final Fragment fragment;

    public final int tabViewId;

    public TabItem(Fragment fragment, int tabViewId) {
        this.fragment = fragment;
        this.tabViewId = tabViewId;
    }
}
