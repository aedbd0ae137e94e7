/*
 * Shows sport and sleep figures in a paged screen with three modes: one day, one week or one month
 * per page. Each page is a view inflated into recycleViewList at its position, and the Date at the
 * same index of dates identifies it. The init*Views methods rebuild two or three pages around a
 * chosen date, then give the pager the adapter and page listener held by a page view. The
 * load*Data methods start DataSyncer requests, and the updata* methods redraw a page only when the
 * result's date (the first element's, for lists) matches the page now shown. sportReceived and
 * sleepReceived track the pending request pair: showDialog posts to the handler while either flag
 * is unset, and checkDismissDialog posts once both are set.
 */
package com.huawei.bone.ui.details;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.huawei.bone.R;
import com.huawei.bone.provider.DataSyncer;
import com.huawei.bone.provider.SleepData;
import com.huawei.bone.provider.SportData;
import com.huawei.bone.provider.SyncListener;
import com.huawei.bone.sync.SyncCallbackManager;
import com.huawei.bone.util.BOneUtil;
import com.huawei.bone.util.DateUtil;
import com.huawei.bone.view.details.DetailsDayView;
import com.huawei.bone.view.details.DetailsMonthView;
import com.huawei.bone.view.details.DetailsWeekView;
import com.huawei.bone.widget.DayListView;
import com.huawei.common.ui.BaseActivity;
import com.huawei.healthcloud.common.android.ui.view.dialog.CommonDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Page positions, entries of dates and keys of recycleViewList share one index. Position 0 is the
 * earlier period, 1 the chosen one, and 2 the next period when it exists. Every init*Views method
 * clears all three together so they stay aligned.
 */
public class DetailsActivity extends BaseActivity
{
    /**
     * 日志TAG.
     */
    private static final String TAG = "DetailsActivity";
    
    /**
     * Invalid Index
     */
    public static final int INVALID_INDEX = -1;
    
    /**
     * Context
     */
    Context context;
    
    /**
     * 展示以天为单位的格式
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
    
    /**
     * 加载数据时使用的日期格式
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
    
    /**
     * 屏幕宽度
     */
    private int screenWidth = 0;
    
    /**
     * 记录当前选择项.
     */
    long selectedTime = 0;
    
    /**
     * 当前时间.
     */
    private long currentTime = System.currentTimeMillis();
    
    /**
     * 主页面时间
     */
    private long mainActivityDate = 0;
    
    // 同步数据方面
    private DataSyncer dayDataLoader;
    
    /**
     * Serves month requests, while dayDataLoader serves both day and week requests. Each is built
     * in onCreate with its own listener, so until then the load methods return without requesting
     * anything.
     */
    private DataSyncer monthDataLoader;
    
    private CommonDialog loadingDialog = null;
    
    /**
     * 日期集合
     */
    final ArrayList<Date> dates = new ArrayList<Date>();
    
    /**
     * Details view recycle list
     */
    DayListView recycleViewList = new DayListView();
    
    /**
     * viewPager
     */
    ViewPager viewPager = null;
    
    /**
     * Check according to the tab to determine whether the current Day show sleep
     */
    public boolean isShowSleep = false;
    
    /**
     * Radio Button
     */
    RadioButton dayRadioButton;
    
    /**
     * Radio Button
     */
    RadioButton weekRadioButton;
    
    /**
     * Radio Button
     */
    RadioButton monthRadioButton;
    
    /**
     * Whether sport data has been received
     */
    boolean sportReceived = false;
    
    /**
     * Whether sleep data has been received
     */
    boolean sleepReceived = false;
    
    /**
     * 当前设备是否是手机
     */
    private boolean isPhoneStep = false;
    
    /**
     * One listener instance is attached in onCreate to all three radio buttons, so every tab
     * change goes through it.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new DetailsTabChangeListener(this);
    
    /**
     * Given to dayDataLoader in onCreate; monthDataCallback below is given to monthDataLoader in
     * the same way.
     */
    private SyncListener dayDataCallback = new DaySyncListener(this);
    
    private SyncListener monthDataCallback = new MonthSyncListener(this);
    
    /**
     * Handler
     */
    Handler handler = new DetailsHandler(this);
    
    /**
     * @return current day string
     */
    final String getCurrentDay()
    {
        // The pager's current item is used directly as an index into dates, so dates must hold an
        // entry for every page. The formatted string is what the updata* methods compare with each
        // result's curDate.
        int index = viewPager.getCurrentItem();
        Log.d(TAG, "getCurrentDay: index = " + index);
        
        return DateUtil.formatDate(dates.get(index));
    }
    
    /**
     * 获取index对应的DetailsDayView
     * 
     * @param index 页面的下标
     * @return DetailsDayView, 不存在时为null
     */
    public final DetailsDayView getCurrentDetailsDayView(int index)
    {
        Log.d(TAG, "getCurrentDetailsDayView() enter index = " + index);
        
        final DetailsDayView dayView;
        
        if (recycleViewList == null)
        {
            Log.e(TAG, "getCurrentDetailsDayView() mRecycleViewList = null");
            dayView = null;
        }
        else
        {
            // A position holding nothing, or holding a week or month view after a mode switch
            // rebuilt the list, yields null rather than a failed cast. Every caller therefore
            // checks for null before using the result.
            final View view = recycleViewList.get(index);
            if (view == null)
            {
                Log.e(TAG, "getCurrentDetailsDayView() view = null");
                dayView = null;
            }
            else if (view instanceof DetailsDayView)
            {
                Log.d(TAG, "getCurrentDetailsDayView() view is DetailsDayView");
                dayView = (DetailsDayView) view;
            }
            else
            {
                Log.e(TAG, "getCurrentDetailsDayView() view is not DetailsDayView");
                dayView = null;
            }
        }
        return dayView;
    }
    
    /**
     * @param position Position
     * @param date time
     * @return view
     */
    public final DetailsDayView newDetailsDayView(int position, Date date)
    {
        Log.d(TAG, "newDetailsDayView() enter position = " + position + ", date = " + date);
        // Inflated with no parent, primed for its date by resetDaySportData, then stored under
        // position so that later index lookups by getCurrentDetailsDayView and showLoadingIcon
        // find it.
        final DetailsDayView view = (DetailsDayView) LayoutInflater.from(context).inflate(R.layout.details_viewpager_dayview, null);
        view.resetDaySportData(date);
        recycleViewList.put(position, view);
        return view;
    }
    
    /**
     * 获取index对应的DetailsWeekView
     * 
     * @param index Index
     * @return DetailsWeekView, 不存在时为null
     */
    public final DetailsWeekView getCurrentDetailsWeekView(int index)
    {
        Log.d(TAG, "getCurrentDetailsWeekView() enter index = " + index);
        
        final DetailsWeekView weekView;
        
        if (recycleViewList == null)
        {
            Log.e(TAG, "getCurrentDetailsWeekView() mRecycleViewList = null");
            weekView = null;
        }
        else
        {
            // Same lookup rule as the day version: null is returned for an empty slot or for a
            // view of another mode.
            final View view = recycleViewList.get(index);
            if (view == null)
            {
                Log.e(TAG, "getCurrentDetailsWeekView() view = null");
                weekView = null;
            }
            else if (view instanceof DetailsWeekView)
            {
                Log.d(TAG, "getCurrentDetailsWeekView() view is DetailsWeekView");
                weekView = (DetailsWeekView) view;
            }
            else
            {
                Log.e(TAG, "getCurrentDetailsWeekView() view is not DetailsWeekView");
                weekView = null;
            }
        }
        return weekView;
    }
    
    /**
     * @param position index
     * @param date time
     * @return view
     */
    public final DetailsWeekView newDetailsWeekView(int position, Date date)
    {
        Log.d(TAG, "newDetailsWeekView() enter position = " + position + ", date = " + date);
        // Same steps as newDetailsDayView, using the week layout, and resetWeekDataAndDate is
        // given the week's first day as stored in dates.
        final DetailsWeekView view = (DetailsWeekView) LayoutInflater.from(context).inflate(R.layout.details_viewpager_weekview, null);
        view.resetWeekDataAndDate(date);
        recycleViewList.put(position, view);
        return view;
    }
    
    /**
     * @return dayFormat
     */
    public final SimpleDateFormat getDayFormat()
    {
        // Returns the live field, which initSystemDateFormat may replace on create and on each
        // resume, so callers should fetch it again rather than keep a reference.
        return dayFormat;
    }
    
    /**
     * @return mDates
     */
    public final ArrayList<Date> getDates()
    {
        // Returns the shared list itself, not a copy; changing it changes which date each page
        // index stands for.
        return dates;
    }
    
    /**
     * @param time time
     */
    public final void setSelectedTime(long time)
    {
        this.selectedTime = time;
    }
    
    /**
     * @return SelectedTime
     */
    public final long getSelectedTime()
    {
        return selectedTime;
    }
    
    /**
     * @param strFirstday the first day in week
     * @param strSeventhday the last day in week
     */
    public final void loadWeekData(String strFirstday, String strSeventhday)
    {
        Log.d(TAG, "loadWeekData() enter strFirstday = " + strFirstday + ", strSeventhday = " + strSeventhday);
        // With no loader yet, nothing is requested and the flags keep their previous values.
        if (null == dayDataLoader)
        {
            return;
        }
        // Both flags start false for this request and are set by sportReceived() and
        // sleepReceived(), so a dialog check made in between sees the request as pending.
        resetReceiveFlag();
        dayDataLoader.loadSportData(BOneUtil.getUserID(context), strFirstday, strSeventhday);
        
        // Sleep is not requested when isPhoneStep is true. The sleep flag is set at once instead,
        // so the pair check waits on the sport result alone.
        if (!isPhoneStep)
        {
            dayDataLoader.loadSleepData(BOneUtil.getUserID(context), strFirstday, strSeventhday);
        }
        else
        {
            sleepReceived();
        }
    }
    
    /**
     * @return mRecycleViewList
     */
    public final DayListView getRecycleViewList()
    {
        return recycleViewList;
    }
    
    /**
     * 获取index对应的DetailsMonthView
     * 
     * @param index 月的index
     * @return DetailsMonthView, 不存在时为null
     */
    public final DetailsMonthView getCurrentDetailsMonthView(int index)
    {
        Log.d(TAG, "getCurrentDetailsMonthView() enter index = " + index);
        
        final DetailsMonthView monthView;
        
        if (recycleViewList == null)
        {
            Log.e(TAG, "getCurrentDetailsMonthView() mRecycleViewListMonth = null");
            monthView = null;
        }
        else
        {
            // Same lookup rule as the day and week versions, so a month index that holds a day or
            // week view yields null.
            final View view = recycleViewList.get(index);
            if (view == null)
            {
                Log.e(TAG, "getCurrentDetailsMonthView() view = null");
                monthView = null;
            }
            else if (view instanceof DetailsMonthView)
            {
                Log.d(TAG, "getCurrentDetailsMonthView() view is DetailsMonthView");
                monthView = (DetailsMonthView) view;
            }
            else
            {
                Log.e(TAG, "getCurrentDetailsMonthView() view is not DetailsMonthView");
                monthView = null;
            }
        }
        return monthView;
    }
    
    /**
     * @param position index
     * @param date time
     * @return view
     */
    public final DetailsMonthView newDetailsMonthView(int position, Date date)
    {
        Log.d(TAG, "newDetailsMonthView() enter position = " + position + ", date = " + date);
        // Same steps as the other factories, with the month layout; setDateAndResetData receives
        // the month's first day as stored in dates.
        final DetailsMonthView view = (DetailsMonthView) LayoutInflater.from(context).inflate(R.layout.details_viewpager_monthview, null);
        view.setDateAndResetData(date);
        recycleViewList.put(position, view);
        return view;
    }
    
    /**
     * @param firstDay the first day
     * @param lastDay the last day
     */
    public final void loadMonthData(String firstDay, String lastDay)
    {
        Log.d(TAG, "loadMonthData() enter firstDay = " + firstDay + ", lastDay = " + lastDay);
        // An empty bound returns before BOneUtil.getDate sees it, and the receive flags are left
        // untouched.
        if (TextUtils.isEmpty(firstDay) || TextUtils.isEmpty(lastDay))
        {
            Log.e(TAG, "loadMonthData() error, day is empty...");
            return;
        }
        
        // The span must lie in 0..33, so that a single month and a little slack fit. For example,
        // a count of 30 goes on, while 34 or any negative count returns before any flag is reset
        // or request is made.
        final int countSpaceDays = DateUtil.countSpaceDays(BOneUtil.getDate(firstDay), BOneUtil.getDate(lastDay));
        Log.e(TAG, "loadMonthData() countSpaceDays=" + countSpaceDays);
        if (countSpaceDays > 33 || countSpaceDays < 0)
        {
            Log.e(TAG, "loadMonthData() error, more than month days...countSpaceDays=" + countSpaceDays);
            return;
        }
        
        // Checked after validation, so bad bounds are still logged even before onCreate has built
        // the loaders.
        if (null == monthDataLoader)
        {
            return;
        }
        
        resetReceiveFlag();
        monthDataLoader.loadSportData(BOneUtil.getUserID(context), firstDay, lastDay);
        
        if (!isPhoneStep)
        {
            monthDataLoader.loadSleepData(BOneUtil.getUserID(context), firstDay, lastDay);
        }
        else
        {
            sleepReceived();
        }
    }
    
    /**
     * mark sleep data as received
     */
    final void sleepReceived()
    {
        Log.d(TAG, "sleepReceived() enter mSleepReceived = true");
        sleepReceived = true;
    }
    
    /**
     * 加载指定日期的运动和睡眠数据
     * 
     * @param time time
     */
    public final void loadDayData(long time)
    {
        // DateFormat.format accepts a boxed Long as a millisecond count and yields the yyyyMMdd
        // key that the day requests take.
        final String currentDate = dateFormat.format(Long.valueOf(time));
        Log.d(TAG, "loadDayData() enter current date = " + currentDate);
        if (dayDataLoader == null)
        {
            return;
        }
        resetReceiveFlag();
        dayDataLoader.loadDaySportData(BOneUtil.getUserID(context), currentDate);
        // Same phone-step rule as the week and month loads: without a sleep request the sleep flag
        // is set at once.
        if (!isPhoneStep)
        {
            dayDataLoader.loadDaySleepData(BOneUtil.getUserID(context), currentDate);
        }
        else
        {
            sleepReceived();
        }
    }
    
    /**
     * reset received flag
     */
    private void resetReceiveFlag()
    {
        // Called by all three load methods just before their requests go out, so the flags never
        // carry over from an earlier request.
        Log.d(TAG, "resetReceiveFlag() enter ");
        sportReceived = false;
        sleepReceived = false;
    }
    
    /**
     * @param click_week Day
     */
    public final void loadWeekDetails(String click_week)
    {
        Log.d(TAG, "loadWeekDetails() enter date = " + click_week);
        
        if (TextUtils.isEmpty(click_week))
        {
            return;
        }
        
        // The parsed date is used without a null check, so click_week must be in a form
        // DateUtil.parseDate accepts.
        final Date inputDate = DateUtil.parseDate(click_week);
        // Dates in a week after the current week are refused. A date inside this week but
        // later than currentTime is clamped to currentTime.
        final long currentWeekMonday = DateUtil.getWeekFirstDay(new Date(System.currentTimeMillis()), 0).getTime();
        // Comparing week starts rather than the dates themselves lets any day of the current week
        // through, including days later than now, which the next branch then clamps.
        if (DateUtil.getWeekFirstDay(inputDate, 0).getTime() > currentWeekMonday)
        {
            Log.e(TAG, "loadWeekDetails() click_week= " + click_week + ", is large than current week, so escape!");
            return;
        }
        else if (inputDate.getTime() > currentTime)
        {
            Log.e(TAG, "loadWeekDetails() click_date= " + click_week + ", large than today, get current day!");
            selectedTime = currentTime;
        }
        else
        {
            selectedTime = inputDate.getTime();
        }
        // selectedTime is settled before the button is checked, because setChecked notifies
        // checkedChangeListener synchronously. If the week button is already checked, no change is
        // reported and the pages are not rebuilt here.
        Log.d(TAG, "loadWeekDetails() go to this week..." + click_week);
        // 切换到WEEK模式
        weekRadioButton.setChecked(true);
    }
    
    /**
     * @param click_date Day
     * @param isShowSleepData True or False
     */
    public final void loadDayDetails(String click_date, boolean isShowSleepData)
    {
        Log.d(TAG, "loadDayDetails() enter date = " + click_date + ", isShowSleepData = " + isShowSleepData);
        
        if (TextUtils.isEmpty(click_date))
        {
            return;
        }
        
        // Unlike the week path there is no clamp. A day later than currentTime, which is fixed
        // when the activity is created, is refused outright and selectedTime keeps its old value.
        final Date inputDate = DateUtil.parseDate(click_date);
        // 检查日期是否大于当前时间
        if (inputDate.getTime() > currentTime)
        {
            Log.e(TAG, "loadDayDetails() click_date= " + click_date + ", large than today, so escape!");
            return;
        }
        else
        {
            selectedTime = inputDate.getTime();
        }
        Log.d(TAG, "loadDayDetails() go to this day..." + click_date);
        // isShowSleep is set only after the date passed the check, and before the day button is
        // checked, so the listener sees both values. As with weeks, an already checked button
        // reports no change.
        isShowSleep = isShowSleepData;
        // 切换到DAY模式
        dayRadioButton.setChecked(true);
    }
    
    /**
     * @param view view
     * @return view中心在窗口中的X坐标
     */
    public static int getViewCenterX(View view)
    {
        Log.d(TAG, "getViewCenterX() enter view = " + view);
        final int[] location = new int[2];
        // For example, a view whose left edge is at x 100 in the window and whose width is 61
        // returns 130, because integer division rounds the half width down.
        view.getLocationInWindow(location);
        Log.d(TAG, "getViewCenterX:" + location[0] + "," + location[1]);
        location[0] += (view.getWidth() / 2);
        return location[0];
    }
    
    private void initViewPager(PagerAdapter adapter, ViewPager.OnPageChangeListener listener)
    {
        Log.d(TAG, "initViewPager() enter");
        
        // An offscreen limit of 1 keeps one page alive on each side of the current one; with at
        // most three pages and page 1 shown, all of them stay alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        // setOnPageChangeListener keeps a single listener, so a mode switch replaces the previous
        // mode's listener instead of adding to it.
        viewPager.setOnPageChangeListener(listener);
        
        // 默认处于中间位置
        viewPager.setCurrentItem(1);
    }
    
    void initDayViews(Date today)
    {
        Log.d(TAG, "initDayViews() enter today = " + today);
        
        // Pager children, dates and the view list are cleared together so the new day pages start
        // at index 0 in all three.
        viewPager.removeAllViews();
        dates.clear();
        recycleViewList.clear();
        
        Date yestoday = DateUtil.getPreviousDay(today);
        dates.add(yestoday);
        dates.add(today);
        
        // 前一天
        newDetailsDayView(0, yestoday);
        // 当日
        newDetailsDayView(1, today);
        
        // 后一天
        Log.d(TAG, "today = " + today);
        // A following page is added only when the shown day is not today, so the pager cannot move
        // past today. With today selected there are two pages, and page 1 is the last.
        if (!DateUtil.isToday(today))
        {
            Date tomorrow = DateUtil.getNextDay(today);
            dates.add(tomorrow);
            newDetailsDayView(2, tomorrow);
        }
        
        // The pager adapter and listener are read from a page view. The lookup uses the pager's
        // current item before initViewPager moves it to 1, and a fresh DetailsDayView supplies
        // them when that index holds no day view.
        DetailsDayView view = getCurrentDetailsDayView(viewPager.getCurrentItem());
        if (view == null)
        {
            view = new DetailsDayView(context);
        }
        initViewPager(view.pagerAdapter, view.pageChangeListener);
    }
    
    /**
     * 获取date在list中的位置, 如果不存在, 返回-1
     * 
     * @param day day
     * @return int
     */
    private int getDateIndex(String day)
    {
        // A linear scan that formats each entry with DateUtil.formatDate, so day must use the same
        // form getCurrentDay returns. The first match wins, and -1 covers both an empty day and a
        // day not in the list.
        Log.d(TAG, "getDateIndex: day = " + day);
        if (!TextUtils.isEmpty(day))
        {
            for (int i = 0; i < dates.size(); i++)
            {
                if (day.equals(DateUtil.formatDate(dates.get(i))))
                {
                    return i;
                }
            }
            return INVALID_INDEX;
        }
        else
        {
            return INVALID_INDEX;
        }
    }
    
    void updataDaySleepUI(SleepData sleepData)
    {
        Log.d(TAG, "updataDaySleepUI() sleepData = " + sleepData);
        String day = getCurrentDay();
        Log.d(TAG, "updataDaySleepUI(): day = " + day + ", sleepData.curDate = " + sleepData.curDate);
        // A result for a day other than the page on screen, for example one that arrives after the
        // user swiped, is dropped without touching any view. sleepData and its curDate must be
        // non-null here.
        if (sleepData.curDate.equals(day))
        {
            DetailsDayView dayView = getCurrentDetailsDayView(viewPager.getCurrentItem());
            Log.d(TAG, "updataDaySleepUI() dayView = " + dayView);
            if (dayView != null)
            {
                dayView.updateSleepData(sleepData);
            }
        }
    }
    
    void checkDismissDialog(SleepData sleepData, int dayCount)
    {
        Log.d(TAG, "checkDismissDialog() enter");
        // Posts only when both results of the pair have arrived and a result object exists.
        // Message 5 carries dayCount in arg2 and the result's curDate as obj.
        if (sportReceived && sleepReceived && sleepData != null)
        {
            Log.d(TAG, "checkDismissDialog() (mSportReceived && mSleepReceived) = true");
            Message msg = handler.obtainMessage(5, 0, dayCount, sleepData.curDate);
            handler.sendMessage(msg);
        }
    }
    
    void updataDaySportUI(SportData sportData)
    {
        Log.d(TAG, "updataDaySportUI() sportData = " + sportData);
        String day = getCurrentDay();
        Log.d(TAG, "updataDaySportUI(): day = " + day + ", sportData.curDate = " + sportData.curDate);
        // Same stale-result rule as the sleep version: only a result for the shown day reaches the
        // view.
        if (sportData.curDate.equals(day))
        {
            DetailsDayView dayView = getCurrentDetailsDayView(viewPager.getCurrentItem());
            Log.d(TAG, "updataDaySleepUI() dayView = " + dayView);
            if (dayView != null)
            {
                dayView.updateSportData(sportData);
            }
        }
    }
    
    void checkDismissDialog(SportData sportData, int dayCount)
    {
        Log.d(TAG, "checkDismissDialog() enter");
        // Same condition and message as the sleep overload; the sport result's curDate becomes
        // obj.
        if (sportReceived && sleepReceived && sportData != null)
        {
            Log.d(TAG, "checkDismissDialog() (mSportReceived && mSleepReceived) = true");
            Message msg = handler.obtainMessage(5, 0, dayCount, sportData.curDate);
            handler.sendMessage(msg);
        }
    }
    
    void showDialog(String day, int dayCount)
    {
        Log.d(TAG, "showDialog() enter");
        // Nothing is posted once both flags are set. Message 4 carries dayCount in arg1, unlike
        // checkDismissDialog which uses arg2, and the day as obj.
        if (!sportReceived || !sleepReceived)
        {
            Log.d(TAG, "showDialog() (!mSportReceived) || (!mSleepReceived) = true");
            Message msg = handler.obtainMessage(4, dayCount, 0, day);
            handler.sendMessage(msg);
        }
    }
    
    void showLoadingIcon(String day, int dayCount, boolean show)
    {
        Log.d(TAG, "showLoadingIcon: day = " + day + ", dayCount = " + dayCount + ", show = " + show);
        // dayCount picks the view type: 1 a day page, 7 a week page, and any other value a month
        // page. The index comes from matching day against dates, so the icon changes on the page
        // the request was for, which need not be the page shown.
        if (dayCount == 1)
        {
            int index = getDateIndex(day);
            Log.d(TAG, "showLoadingIcon IDataCallback.DAY: index = " + index);
            if (index >= 0)
            {
                DetailsDayView view = getCurrentDetailsDayView(index);
                Log.d(TAG, "showLoadingIcon IDataCallback.DAY: view = " + view);
                if (view != null)
                {
                    view.setLoadingIconVisible(show);
                }
            }
        }
        else if (dayCount == 7)
        {
            int index = getDateIndex(day);
            Log.d(TAG, "showLoadingIcon IDataCallback.WEEK: index = " + index);
            if (index >= 0)
            {
                DetailsWeekView view = getCurrentDetailsWeekView(index);
                Log.d(TAG, "showLoadingIcon IDataCallback.WEEK: view = " + view);
                if (view != null)
                {
                    view.setLoadingIconVisible(show);
                }
            }
        }
        else
        {
            int index = getDateIndex(day);
            Log.d(TAG, "showLoadingIcon IDataCallback.MONTH: index = " + index);
            if (index >= 0)
            {
                DetailsMonthView view = getCurrentDetailsMonthView(index);
                Log.d(TAG, "showLoadingIcon IDataCallback.MONTH: view = " + view);
                if (view != null)
                {
                    view.setLoadingIconVisible(show);
                }
            }
        }
    }
    
    void updataWeekSportUI(ArrayList<SportData> sportDatas)
    {
        Log.d(TAG, "updataWeekSportUI() sportDatas = " + sportDatas);
        // A null or empty list leaves the week view untouched. A non-empty list whose size is not
        // 7 reaches the clear below instead.
        if (sportDatas != null && sportDatas.size() != 0)
        {
            String day = getCurrentDay();
            Log.d(TAG, "updataWeekSportUI(): day = " + day + ", sportDatas.get(0).curDate = "
                            + sportDatas.get(0).curDate);
            // A week list (its first day first) is matched to the shown page, that day, by its first
            // element's curDate, as month lists are. A result for a page the user has already left
            // is dropped.
            if (sportDatas.get(0).curDate.equals(day))
            {
                DetailsWeekView weekView = getCurrentDetailsWeekView(viewPager.getCurrentItem());
                if (weekView != null)
                {
                    // Exactly seven entries are expected, one per day. Missing days arrive as null
                    // and each gets its own fresh empty SportData, so no two slots share an
                    // object. For example, steps 3000, null, 5000, 0, 0, 0, 0 give totalSteps 8000
                    // and maxSteps 5000.
                    if (sportDatas != null && 7 == sportDatas.size())
                    {
                        ArrayList<SportData> weekDatas = new ArrayList<SportData>();
                        SportData emptyData = new SportData();
                        int maxSteps = 0;
                        int totalSteps = 0;
                        for (int i = 0; i < sportDatas.size(); i++)
                        {
                            if (sportDatas.get(i) == null)
                            {
                                // 没有数据的日期用空数据占位
                                weekDatas.add(emptyData);
                                emptyData = new SportData();
                            }
                            else
                            {
                                weekDatas.add(sportDatas.get(i));
                                int steps = sportDatas.get(i).steps;
                                if (steps > maxSteps)
                                {
                                    maxSteps = steps;
                                }
                                totalSteps += sportDatas.get(i).steps;
                            }
                        }
                        // The return keeps the clear below for wrong-sized lists only.
                        weekView.setSportData(weekDatas, totalSteps, maxSteps);
                        return;
                    }
                    Log.d(TAG, "updataWeekSportUI() sportDatas = null");
                    weekView.clearSportData();
                }
            }
        }
    }
    
    void updataMonthSportUI(ArrayList<SportData> sportDatas)
    {
        Log.d(TAG, "updataMonthSportUI() sportDatas = " + sportDatas);
        if (sportDatas != null && sportDatas.size() != 0)
        {
            String day = getCurrentDay();
            Log.d(TAG, "updataMonthSportUI(): day = " + day + ", sportDatas.get(0).curDate = "
                            + sportDatas.get(0).curDate);
            if (sportDatas.get(0).curDate.equals(day))
            {
                DetailsMonthView monthView = getCurrentDetailsMonthView(viewPager.getCurrentItem());
                if (monthView != null)
                {
                    // Up to 31 daily entries are accepted. A group closes when monthView.isWeekEnd
                    // reports that day i+1 ends one, or at the last entry. Each closed group is
                    // added as one SportData carrying the curDate of its last non-null day and the
                    // group's step total.
                    if (sportDatas != null && sportDatas.size() < 32)
                    {
                        ArrayList<SportData> groupDatas = new ArrayList<SportData>();
                        int size = sportDatas.size();
                        SportData groupData = new SportData();
                        int groupSteps = 0;
                        // maxSteps follows the running group total, not single days, so with
                        // non-negative steps it ends as the largest group total. For example, a
                        // group of 100, 200 and 300 steps peaks at 600.
                        int maxSteps = 0;
                        int totalSteps = 0;
                        // 按分组累计每天的数据
                        for (int i = 0; i < size; i++)
                        {
                            if (sportDatas.get(i) == null)
                            {
                                // A null day still closes its group at a boundary, so a group with
                                // no data at all is added as an empty SportData and the number of
                                // groups stays fixed.
                                if (monthView.isWeekEnd(size, i + 1) || size == i + 1)
                                {
                                    groupDatas.add(groupData);
                                    groupData = new SportData();
                                    groupSteps = 0;
                                }
                            }
                            else
                            {
                                // One entry whose curDate does not parse discards the whole month:
                                // the view is cleared and nothing is set.
                                if (DateUtil.parseDate(sportDatas.get(i).curDate) == null)
                                {
                                    monthView.clearSportData();
                                    return;
                                }
                                totalSteps += sportDatas.get(i).steps;
                                groupSteps += sportDatas.get(i).steps;
                                if (groupSteps > maxSteps)
                                {
                                    maxSteps = groupSteps;
                                }
                                groupData.curDate = sportDatas.get(i).curDate;
                                groupData.steps = groupSteps;
                                if (monthView.isWeekEnd(size, i + 1) || sportDatas.size() == i + 1)
                                {
                                    groupDatas.add(groupData);
                                    groupData = new SportData();
                                    groupSteps = 0;
                                }
                            }
                        }
                        monthView.setSportData(groupDatas, totalSteps, maxSteps);
                        return;
                    }
                    Log.e(TAG, "updataMonthSportUI() sportDatas = null");
                    monthView.clearSportData();
                }
            }
        }
    }
    
    void initWeekViews(Date day)
    {
        Log.d(TAG, "initWeekViews() enter day = " + day);
        
        // Same reset as initDayViews, so week pages start from index 0 in every container.
        viewPager.removeAllViews();
        dates.clear();
        recycleViewList.clear();
        
        // thisWeek is the start of the week holding day, and lastWeek the start of the week before
        // it. A third page is added only when thisWeek is not the current week, so paging stops at
        // the current week.
        Date thisWeek = DateUtil.getWeekFirstDay(day, 0);
        Date lastWeek = DateUtil.getWeekFirstDay(thisWeek, -1);
        dates.add(lastWeek);
        dates.add(thisWeek);
        newDetailsWeekView(0, lastWeek);
        newDetailsWeekView(1, thisWeek);
        if (!DateUtil.isCurrentWeek(thisWeek))
        {
            Date nextWeek = DateUtil.getWeekFirstDay(thisWeek, 1);
            dates.add(nextWeek);
            newDetailsWeekView(2, nextWeek);
        }
        
        // As with days, the adapter and listener come from the view at the pager's current item,
        // or from a fresh DetailsWeekView when none is found.
        DetailsWeekView view = getCurrentDetailsWeekView(viewPager.getCurrentItem());
        
        if (view == null)
        {
            view = new DetailsWeekView(context);
        }
        
        initViewPager(view.pagerAdapter, view.pageChangeListener);
    }
    
    void updataWeekSleepUI(ArrayList<SleepData> sleepDatas)
    {
        Log.d(TAG, "updataWeekSleepUI() sleepDatas = " + sleepDatas);
        if (sleepDatas != null && sleepDatas.size() != 0)
        {
            String day = getCurrentDay();
            Log.d(TAG, "updataWeekSleepUI(): day = " + day + ", sleepDatas.get(0).curDate = "
                            + sleepDatas.get(0).curDate);
            if (sleepDatas.get(0).curDate.equals(day))
            {
                DetailsWeekView weekView = getCurrentDetailsWeekView(viewPager.getCurrentItem());
                if (weekView != null)
                {
                    // Same shape as the sport week: seven entries, and a fresh empty placeholder
                    // for each null day. For example, sleep times 420, null, 480 and four zeros
                    // give a total of 900 and a maximum of 480.
                    if (sleepDatas != null && 7 == sleepDatas.size())
                    {
                        ArrayList<SleepData> weekDatas = new ArrayList<SleepData>();
                        SleepData emptyData = new SleepData();
                        int maxSleepTime = 0;
                        int totalSleepTime = 0;
                        for (int i = 0; i < sleepDatas.size(); i++)
                        {
                            if (sleepDatas.get(i) == null)
                            {
                                // 没有数据的日期用空数据占位
                                weekDatas.add(emptyData);
                                emptyData = new SleepData();
                            }
                            else
                            {
                                int sleepTime = sleepDatas.get(i).sleepTime;
                                totalSleepTime += sleepTime;
                                if (sleepTime > maxSleepTime)
                                {
                                    maxSleepTime = sleepTime;
                                }
                                weekDatas.add(sleepDatas.get(i));
                            }
                        }
                        weekView.setSleepData(weekDatas, totalSleepTime, maxSleepTime);
                        return;
                    }
                    Log.d(TAG, "updataWeekSleepUI() sleepDatas = null");
                    weekView.clearSleepData();
                }
            }
        }
    }
    
    void initMonthViews(Date day)
    {
        Log.d(TAG, "initMonthViews() enter day = " + day);
        
        // Same reset as the day and week modes, keeping month pages index-aligned.
        viewPager.removeAllViews();
        dates.clear();
        recycleViewList.clear();
        
        // Pages are keyed by the first day of each month; a next month page exists only when
        // thisMonth is not the current month.
        Date thisMonth = DateUtil.getMonthFirstDay(day);
        Date lastMonth = DateUtil.getPreviousMonth(thisMonth);
        dates.add(lastMonth);
        dates.add(thisMonth);
        newDetailsMonthView(0, lastMonth);
        newDetailsMonthView(1, thisMonth);
        if (!DateUtil.isCurrentMonth(thisMonth))
        {
            Date nextMonth = DateUtil.getNextMonth(thisMonth);
            dates.add(nextMonth);
            newDetailsMonthView(2, nextMonth);
        }
        
        DetailsMonthView view = getCurrentDetailsMonthView(viewPager.getCurrentItem());
        
        if (view == null)
        {
            view = new DetailsMonthView(context);
        }
        
        initViewPager(view.pagerAdapter, view.pageChangeListener);
    }
    
    void updataMonthSleepUI(ArrayList<SleepData> sleepDatas)
    {
        Log.d(TAG, "updataMonthSleepUI() sleepDatas = " + sleepDatas);
        if (sleepDatas != null && sleepDatas.size() != 0)
        {
            String day = getCurrentDay();
            Log.d(TAG, "updataMonthSleepUI(): day = " + day + ", sleepData.get(0).curDate = "
                            + sleepDatas.get(0).curDate);
            if (sleepDatas.get(0).curDate.equals(day))
            {
                DetailsMonthView monthView = getCurrentDetailsMonthView(viewPager.getCurrentItem());
                if (monthView != null)
                {
                    // Grouping mirrors updataMonthSportUI, with sleepTime in place of steps.
                    // maxSleepTime is likewise the largest running group total, and an unparseable
                    // curDate clears the sleep data.
                    if (sleepDatas != null && sleepDatas.size() < 32)
                    {
                        int size = sleepDatas.size();
                        ArrayList<SleepData> groupDatas = new ArrayList<SleepData>();
                        SleepData groupData = new SleepData();
                        int groupSleepTime = 0;
                        int maxSleepTime = 0;
                        int totalSleepTime = 0;
                        // 按分组累计每天的数据
                        for (int i = 0; i < size; i++)
                        {
                            if (sleepDatas.get(i) == null)
                            {
                                if (monthView.isWeekEnd(size, i + 1) || size == i + 1)
                                {
                                    groupDatas.add(groupData);
                                    groupData = new SleepData();
                                    groupSleepTime = 0;
                                }
                            }
                            else
                            {
                                if (DateUtil.parseDate(sleepDatas.get(i).curDate) == null)
                                {
                                    monthView.clearSleepData();
                                    return;
                                }
                                totalSleepTime += sleepDatas.get(i).sleepTime;
                                groupSleepTime += sleepDatas.get(i).sleepTime;
                                if (groupSleepTime > maxSleepTime)
                                {
                                    maxSleepTime = groupSleepTime;
                                }
                                groupData.curDate = sleepDatas.get(i).curDate;
                                groupData.sleepTime = groupSleepTime;
                                if (monthView.isWeekEnd(size, i + 1) || size == i + 1)
                                {
                                    groupDatas.add(groupData);
                                    groupData = new SleepData();
                                    groupSleepTime = 0;
                                }
                            }
                        }
                        monthView.setSleepData(groupDatas, totalSleepTime, maxSleepTime);
                        return;
                    }
                    Log.e(TAG, "updataMonthSleepUI() sleepDatas = null");
                    monthView.clearSleepData();
                }
            }
        }
    }
    
    /**
     * mark sport data as received
     */
    void sportReceived()
    {
        // Only sets the flag. The caller then calls checkDismissDialog for the pair check to post
        // its message.
        Log.d(TAG, "sportReceived() enter mSportReceived = true");
        sportReceived = true;
    }
    
    void showDay()
    {
        Log.d(TAG, "showDay() enter");
        // Each tab method puts the highlight drawable under its own button and removes it from the
        // other two. setBounds is needed because setCompoundDrawables draws with the bounds the
        // drawable already has.
        Drawable drawable = getResources().getDrawable(R.drawable.day_ic_highlight);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        dayRadioButton.setCompoundDrawables(null, null, null, drawable);
        weekRadioButton.setCompoundDrawables(null, null, null, null);
        monthRadioButton.setCompoundDrawables(null, null, null, null);
    }
    
    void showWeek()
    {
        Log.d(TAG, "showWeek() enter");
        Drawable drawable = getResources().getDrawable(R.drawable.day_ic_highlight);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        dayRadioButton.setCompoundDrawables(null, null, null, null);
        weekRadioButton.setCompoundDrawables(null, null, null, drawable);
        monthRadioButton.setCompoundDrawables(null, null, null, null);
    }
    
    void showMonth()
    {
        Log.d(TAG, "showMonth() enter");
        Drawable drawable = getResources().getDrawable(R.drawable.day_ic_highlight);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        dayRadioButton.setCompoundDrawables(null, null, null, null);
        weekRadioButton.setCompoundDrawables(null, null, null, null);
        monthRadioButton.setCompoundDrawables(null, null, null, drawable);
    }
    
    private void initSystemDateFormat()
    {
        Log.d(TAG, "initSystemDateFormat() enter");
        if (dayFormat == DateUtil.getSystemDateFormat(context))
        {
            Log.d(TAG, "initSystemDateFormat() return mFormatDetailsDay is System Date Format");
            return;
        }
        // The new format is given the device's default time zone, so days shown through
        // getDayFormat follow the current zone.
        dayFormat = DateUtil.getSystemDateFormat(context);
        dayFormat.setTimeZone(TimeZone.getDefault());
    }
    
    @Override
    protected int getActivityLayout()
    {
        return R.layout.details_activity;
    }
    
    @Override
    protected int getCustomTitleHeight()
    {
        return 0;
    }
    
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        Log.d(TAG, "onBackPressed() enter");
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate()");
        // Hardware acceleration is enabled for this window before any view is looked up.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // The inverse of BOneUtil.getSelectDevice; every later load reads it to decide whether
        // sleep data is requested.
        isPhoneStep = !BOneUtil.getSelectDevice(this);
        Log.d(TAG, "onCreate() mIsPhoneStep = " + isPhoneStep);
        
        Log.d(TAG, "initView() enter");
        context = this;
        final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        
        // Starts at the creation time; a non-zero MainActivityDate extra replaces it below.
        selectedTime = currentTime;
        // Read under the extra key as spelled; without the extra the day page does not switch to
        // sleep.
        isShowSleep =
            getIntent().getBooleanExtra("isShorSleepDetails", false);
        Log.d(TAG, "initView() mIsShowSleep = " + isShowSleep);
        
        // Both loaders are given TAG, the same key onDestroy passes to
        // SyncCallbackManager.unregister.
        dayDataLoader =
            new DataSyncer(context, TAG, dayDataCallback);
        monthDataLoader =
            new DataSyncer(context, TAG, monthDataCallback);
        
        // Views are found only after the layout is in place through BaseActivity; the listeners
        // are attached before any tab is checked.
        viewPager = (ViewPager) findViewById(R.id.vp_day);
        dayRadioButton = (RadioButton) findViewById(R.id.radioButton_day);
        weekRadioButton = (RadioButton) findViewById(R.id.radioButton_week);
        monthRadioButton = (RadioButton) findViewById(R.id.radioButton_month);
        dayRadioButton.setOnCheckedChangeListener(checkedChangeListener);
        weekRadioButton.setOnCheckedChangeListener(checkedChangeListener);
        monthRadioButton.setOnCheckedChangeListener(checkedChangeListener);
        
        Log.d(TAG, "getMainActivityDate() enter");
        // The date format is settled before initDayViews builds the first pages.
        initSystemDateFormat();
        // The default is currentTime, so a missing extra leaves selectedTime unchanged, and an
        // explicit 0 is skipped by the check below.
        mainActivityDate = getIntent().getLongExtra("MainActivityDate", currentTime);
        if (0 != mainActivityDate)
        {
            Log.d(TAG, "getMainActivityDate() mMainActivityDate="
                            + mainActivityDate);
            selectedTime = mainActivityDate;
        }
        // Day mode is always built first, whatever isShowSleep says; page 1 shows selectedTime.
        initDayViews(new Date(selectedTime));
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Log.d(TAG, "onDestroy()");
        
        // Uses the same TAG both DataSyncer instances were created with.
        SyncCallbackManager.getInstance(context).unregister(TAG);
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        Log.d(TAG, "onPause()");
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        Log.d(TAG, "onResume()");
        // Tab labels are reloaded from resources and the date format is re-read each time the
        // activity resumes.
        dayRadioButton.setText(getResources().getString(R.string.details_a_day));
        weekRadioButton.setText(getResources().getString(R.string.details_a_week));
        monthRadioButton.setText(getResources().getString(R.string.details_a_month));
        initSystemDateFormat();
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
        Log.d(TAG, "onStart()");
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
        Log.d(TAG, "onStop()");
    }
    
    public boolean isPhoneStep()
    {
        return isPhoneStep;
    }
    
    public ViewPager getViewPager()
    {
        return viewPager;
    }
}
