/*
 * Pages between months of a calendar. setupAdapter fills the shared dates list with the month
 * before currentDate at index 0 and currentDate at index 1, hands the list to a
 * CalendarPagerAdapter together with the click listener, uses that adapter's page-change listener,
 * and opens on page 1.
 */
package com.huawei.kidwatch.common.ui.view.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.huawei.kidwatch.common.ui.date.DateInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CalendarViewPager extends ViewPager {
    public MonthChangedListener monthChangedListener;
    DateInfo dateInfo;
    public List<Date> dates = new ArrayList<>();
    @SuppressLint({"HandlerLeak"})
    Handler handler = new MonthHandler(this);

    public void setmMonthChangedListener(MonthChangedListener monthChangedListener) {
        this.monthChangedListener = monthChangedListener;
    }

    public CalendarViewPager(Context context) {
        super(context);
    }

    public CalendarViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupAdapter(Date currentDate, DateClickListener dateClickListener) {
        this.dateInfo = new DateInfo();
        Date firstMonth = CalendarUtil.getInstance().shiftMonth(currentDate, -1);
        // currentDate is appended and the earlier month is then inserted at index 0, so index 1 is
        // the current month. The list is never cleared, so a second call adds more entries.
        this.dates.add(currentDate);
        this.dates.add(0, firstMonth);
        CalendarPagerBase calendarPageBase = new CalendarPagerAdapter(this, this.dates, dateClickListener);
        setAdapter(calendarPageBase);
        // Page changes go to the listener that the adapter itself provides.
        setOnPageChangeListener(calendarPageBase.pageChangeListener);
        setCurrentItem(1);
    }
}
