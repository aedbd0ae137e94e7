/*
 * On each page selection, writes "position/count" to the activity's counter, 1-based: selecting
 * index 2 of 5 pages shows "3/5".
 */
package com.huawei.bone.social.ui;

import android.support.v4.view.ViewPager;

/**
 * Shows "n/total" for the picture on screen.
 */
class SlidePageChangeListener implements ViewPager.OnPageChangeListener {

    private final SlideImagesActivity activity;

    SlidePageChangeListener(SlideImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (activity.viewPager.getAdapter() != null) {
            // The count is read anew on each selection, so it follows changes in the adapter's
            // size.
            activity.countText.setText((position + 1) + "/" + activity.viewPager.getAdapter().getCount());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
