/*
 * Builds pages from the shared months list, which onPageSelected grows in place, so the pager must
 * keep the same list object. Each position gets a fresh CalendarView that destroyItem removes.
 * getItemPosition returns POSITION_NONE so every page is rebuilt after the list changes.
 */
package com.huawei.kidwatch.common.ui.view.calendar;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.Date;
import java.util.List;

/**
 * One calendar page a month, for the months in the pager's list; turning to the first page adds
 * the month before it, and each turn tells the pager's month listener (through its handler).
 */
class CalendarPagerAdapter extends CalendarPagerBase {

    private final CalendarViewPager pager;

    private final List<Date> months;

    private final DateClickListener clickListener;

    CalendarPagerAdapter(final CalendarViewPager pager, final List<Date> months, DateClickListener clickListener) {
        this.pager = pager;
        this.months = months;
        this.clickListener = clickListener;
        this.pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Date month = months.get(position);
                // The month goes through the pager's handler, so the listener hears of it in a
                // later message on the main thread, not inside this callback.
                pager.handler.obtainMessage(MonthHandler.MSG_MONTH_CHANGED, month).sendToTarget();
                if (position == 0) {
                    // Example: at position 0 showing March, February is inserted at 0 and March
                    // moves to 1. The pager then jumps to 1 without animation, so there is always
                    // an earlier month to turn to.
                    months.add(0, CalendarUtil.getInstance().shiftMonth(month, -1));
                    notifyDataSetChanged();
                    pager.setCurrentItem(1, false);
                }
            }
        };
    }

    @Override
    public int getCount() {
        return months.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CalendarView page = new CalendarView(container.getContext(), clickListener);
        page.setCalendarData(months.get(position), null);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
