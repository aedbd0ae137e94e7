package com.huawei.bone.view.details;

import android.support.v4.view.bb;

import java.util.Date;

/**
 * The day pager's page change listener: the page turned to becomes the selected day, its page is
 * reset to that date and the day's sport and sleep data are loaded for it.
 */
class DayPageChangeListener implements bb {

    private final DetailsDayView dayView;

    DayPageChangeListener(DetailsDayView dayView) {
        this.dayView = dayView;
    }

    @Override
    public void onPageSelected(int position) {
        if (position < 0 || position >= dayView.getDateListDay().size()) {
            return;
        }
        Date date = dayView.getDateListDay().get(position);
        dayView.setCurrentTime(date.getTime());
        if (dayView.getRecycleViewListDay().get(position) instanceof DetailsDayView) {
            ((DetailsDayView) dayView.getRecycleViewListDay().get(position)).resetDaySportData(date);
        }
        dayView.activity.loadDayData(date.getTime());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
