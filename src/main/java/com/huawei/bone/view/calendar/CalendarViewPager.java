/*
 * A ViewPager that holds a public date list and a MonthChangedListener, which callers set directly
 * or through setmMonthChangedListener. It also creates a CalendarHandler with a reference to
 * itself.
 */
package com.huawei.bone.view.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CalendarViewPager extends ViewPager {

    public MonthChangedListener monthChangedListener;

    public List<Date> dates = new ArrayList<Date>();

    public void setmMonthChangedListener(MonthChangedListener monthChangedListener) {
        this.monthChangedListener = monthChangedListener;
    }

    /**
     * Built in the field initializer, which runs before either constructor body. The annotation
     * suppresses lint's HandlerLeak check.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new CalendarHandler(this);

    public CalendarViewPager(Context context) {
        super(context);
    }

    public CalendarViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
