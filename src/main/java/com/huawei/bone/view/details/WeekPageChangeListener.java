package com.huawei.bone.view.details;

import android.support.v4.view.aa;

import java.util.Date;

/**
 * The week pager's page change listener: the page turned to shows its week's dates, and the
 * activity loads the data from that week's first to its seventh day.
 */
class WeekPageChangeListener implements aa {

    private final DetailsWeekView weekView;

    WeekPageChangeListener(DetailsWeekView weekView) {
        this.weekView = weekView;
    }

    @Override
    public void onPageSelected(int position) {
        if (position < 0 || position >= weekView.getDateListWeek().size()) {
            return;
        }
        Date date = weekView.getDateListWeek().get(position);
        DetailsWeekView page = weekView.getWeekView(position);
        if (page == null) {
            page = weekView;
        }
        page.resetWeekDataAndDate(date);
        String[] days = page.updateWeekDates(date);
        weekView.setWeekTitle(days[0], days[6]);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
