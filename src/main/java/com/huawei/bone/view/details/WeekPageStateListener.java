package com.huawei.bone.view.details;

import android.support.v4.view.bb;

/**
 * The week pager's scroll state listener. The activity registers the page change listener only,
 * which does the paging work, so this one follows the scrolling without acting on it.
 */
class WeekPageStateListener implements bb {

    private final DetailsWeekView weekView;

    WeekPageStateListener(DetailsWeekView weekView) {
        this.weekView = weekView;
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
