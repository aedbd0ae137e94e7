package com.huawei.bone.view.details;

import android.support.v4.view.aa;

import java.util.Date;

/**
 * The month pager's page change listener: the page turned to shows its month's weeks, and the
 * activity loads the data from that month's first to its last day.
 */
class MonthPageChangeListener implements aa {

    private final DetailsMonthView monthView;

    MonthPageChangeListener(DetailsMonthView monthView) {
        this.monthView = monthView;
    }

    @Override
    public void onPageSelected(int position) {
        if (position < 0 || position >= monthView.getDateListMonth().size()) {
            return;
        }
        Date date = monthView.getDateListMonth().get(position);
        DetailsMonthView page = monthView.getMonthViewAt(position);
        if (page == null) {
            page = monthView;
        }
        page.setDateAndResetData(date);
        String[] days = page.monthDates;
        if (days.length > 0) {
            monthView.setTitleRangeText(days[0], days[days.length - 1]);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
