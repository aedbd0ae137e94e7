/*
 * Keeps the viewer in step with the pager. On each selected page it stores the index, tags the
 * check box and count text with it, updates the "n/total" text and refreshes the selection state.
 */
package com.huawei.bone.social.ui;

import android.support.v4.view.ViewPager;

/**
 * Follows the page shown: the current index, the "n/total" text and the tick of the page.
 */
class FullScreenPageChangeListener implements ViewPager.OnPageChangeListener {

    private final ViewFullScreenActivity activity;

    FullScreenPageChangeListener(ViewFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentIndex = position;
        activity.itemCheckBox.setTag(position);
        activity.selectCountText.setTag(position);
        if (activity.viewPager.getAdapter() != null) {
            // Positions are zero-based, so the third of five pages shows "3/5".
            activity.countText.setText((position + 1) + "/" + activity.viewPager.getAdapter().getCount());
        }
        activity.refreshSelectionState();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
