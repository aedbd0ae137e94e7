package com.huawei.bone.view.details;

import android.support.v4.view.bb;

/**
 * The month pager's scroll listener. The activity registers the page change listener only, which
 * does the paging work, so this one follows the scrolling without acting on it.
 */
class MonthPageScrollListener implements bb {

    private final DetailsMonthView monthView;

    MonthPageScrollListener(DetailsMonthView monthView) {
        this.monthView = monthView;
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
