/*
 * Reacts only to a settled page choice; the scroll callbacks do nothing.
 */
package com.huawei.sns.ui;

import android.support.v4.view.ViewPager;

/** Keeps the action bar's tab and HomeActivity's current tab in step with the pager. */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    private final HomeActivity activity;

    TabPageChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Set first, so currentTab is right even when there is no action bar.
        activity.currentTab = position;
        // The tab count check skips pages without a matching action-bar tab: with 2 tabs, position
        // 2 only updates currentTab.
        if (activity.actionBar != null && position < activity.actionBar.getTabCount()) {
            activity.actionBar.setSelectedNavigationItem(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
