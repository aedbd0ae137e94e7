package com.huawei.bone.view.details;

import android.support.v4.view.aa;

/**
 * The day pager's scroll listener. The activity registers the page change listener only, which
 * does the paging work, so this one follows the scrolling without acting on it.
 */
class DayPageScrollListener implements aa {

    private final DetailsDayView dayView;

    DayPageScrollListener(DetailsDayView dayView) {
        this.dayView = dayView;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
