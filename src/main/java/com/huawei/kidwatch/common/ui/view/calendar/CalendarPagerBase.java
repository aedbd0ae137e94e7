package com.huawei.kidwatch.common.ui.view.calendar;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * A calendar pager's pages, and what it does when the user turns to a page.
 */
public abstract class CalendarPagerBase extends PagerAdapter {

    public ViewPager.OnPageChangeListener pageChangeListener;
}
