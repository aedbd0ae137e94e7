/*
 * Renders one week page of the details screen: seven per-day step bars, seven per-day sleep bars,
 * their totals, the week's day numbers and month, and buttons that page a shared ViewPager. The
 * hosting DetailsActivity owns the data, the pager and the phone-step flag, and this view reaches
 * them through it. Content is pushed in by resetWeekDataAndDate, which writes the dates and zeroes
 * both charts, and then by setSportData and setSleepData. When a day equals the week maximum, a
 * delayed message carrying the day index, the value and a sport flag is posted to the handler;
 * updataMaxValue places a marker from those same three kinds of value. In phone-step mode the
 * sleep sections are hidden and every sleep update returns early.
 */
package com.huawei.bone.view.details;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.aa;
import android.support.v4.view.bb;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.provider.SleepData;
import com.huawei.bone.provider.SportData;
import com.huawei.bone.ui.details.DetailsActivity;
import com.huawei.bone.util.BOneUtil;
import com.huawei.bone.util.DateUtil;
import com.huawei.bone.widget.DayListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The constructor casts its context to DetailsActivity, so this view can only be inflated inside
 * that activity; any other context throws ClassCastException.
 */
public class DetailsWeekView extends LinearLayout implements
    View.OnClickListener {

    private static final String TAG = "DetailsWeekView";

    /**
     * Host activity that supplies the dates, the pager, the list view and the phone-step flag; it
     * is set once in the constructor.
     */
    DetailsActivity activity = null;

    private LinearLayout rootView = null;

    private ProgressBar loadingProgressBar;

    /**
     * Read from the activity in the constructor before initView, which uses it to hide the sleep
     * sections; it also makes clearSleepData and setSleepData return without doing anything.
     */
    private boolean mIsPhoneStep = false;

    /**
     * Step bars for the seven columns, filled from list positions 0 to 6 in declaration order.
     */
    WeekSportDataDiagramView mondaySportView;
    WeekSportDataDiagramView tuesdaySportView;
    WeekSportDataDiagramView wednesdaySportView;
    WeekSportDataDiagramView thursdaySportView;
    WeekSportDataDiagramView fridaySportView;
    WeekSportDataDiagramView saturdaySportView;
    WeekSportDataDiagramView sundaySportView;

    /**
     * Sleep bars, filled from positions 0 to 6 like the step bars and left untouched in phone-step
     * mode.
     */
    WeekSleepDataDiagramView mondaySleepView;
    WeekSleepDataDiagramView tuesdaySleepView;
    WeekSleepDataDiagramView wednesdaySleepView;
    WeekSleepDataDiagramView thursdaySleepView;
    WeekSleepDataDiagramView fridaySleepView;
    WeekSleepDataDiagramView saturdaySleepView;
    WeekSleepDataDiagramView sundaySleepView;

    /**
     * Markers for the week's largest step and sleep values; each is hidden whenever its chart is
     * cleared or its maximum is zero.
     */
    DisplayMaxValueView sportMaxValueView;
    DisplayMaxValueView sleepMaxValueView;

    private TextView totalStepsText;

    private TextView totalHourText;

    private TextView totalMinuteText;

    private TextView stepsText;

    /**
     * Day-of-month numbers for the seven columns, written by updateWeekDates from entries 0 to 6
     * of the week array.
     */
    private TextView firstDayText;
    
    private TextView secondDayText;
    
    private TextView thirdDayText;
    
    private TextView fourthDayText;
    
    private TextView fifthDayText;
    
    private TextView sixthDayText;
    
    private TextView seventhDayText;

    /**
     * Shows the month of the sixth entry of the week array, so a week that crosses a month
     * boundary is labelled by that entry.
     */
    private TextView currentMonthText;

    /**
     * Weekday names for the columns, set in resetWeekDataAndDate from the locale's first day of
     * week.
     */
    private TextView firstDayOfWeekText;
    
    private TextView secondDayOfWeekText;
    
    private TextView thirdDayOfWeekText;
    
    private TextView fourthDayOfWeekText;
    
    private TextView fifthDayOfWeekText;
    
    private TextView sixthDayOfWeekText;
    
    private TextView seventhDayOfWeekText;

    /**
     * Paging buttons handled in onClick; nextWeekButton is disabled while the current week is
     * shown.
     */
    private ImageView lastWeekButton;

    private ImageView nextWeekButton;

    /**
     * Containers that initView hides in phone-step mode.
     */
    private LinearLayout diagramLayout;

    private LinearLayout sleepTimeTotalLayout;

    /**
     * uiHandler.
     */
    Handler handler = new MaxValueHandler(this);

    /**
     * Shared by all fourteen diagram views. Like the handler and the pager listeners, it is built
     * in a field initializer, which runs before the constructor body, so it already exists when
     * initView attaches it.
     */
    private OnTouchListener touchListener = new DiagramTouchListener(this);

    /**
     * Despite the name, this returns the view's horizontal center from
     * DetailsActivity.getViewCenterX, not an index. The max-value marker uses it as its position.
     */
    private int getViewIndex(View view) {
        int centerX = DetailsActivity.getViewCenterX(view);
        return centerX;
    }

    /**
     * Delegates creation of the page for the given pager position and date to the activity.
     */
    View getPageView(int position, Date date) {
        return activity.newDetailsWeekView(position, date);
    }

    /**
     * Returns the activity's week view for the given pager position.
     */
    DetailsWeekView getWeekView(int position) {
        return activity.getCurrentDetailsWeekView(position);
    }

    /**
     * Shows the max value marker above the given sport or sleep diagram.
     */
    void updataMaxValue(WeekSportDataDiagramView sportView, WeekSleepDataDiagramView sleepView,
        int maxValue, boolean isSportDiagram) {
        Log.d(TAG, "updataMaxValue() enter maxValue = " + maxValue + ", isSportDiagram = " + isSportDiagram);
        // Only the view that matches the flag is measured and the other view argument is not read;
        // the sport flag also selects which of the two markers is updated and made visible.
        if (isSportDiagram) {
            sportMaxValueView.setMaxValue(maxValue, getViewIndex(sportView), isSportDiagram);
            sportMaxValueView.setVisibility(View.VISIBLE);
        } else {
            sleepMaxValueView.setMaxValue(maxValue, getViewIndex(sleepView), isSportDiagram);
            sleepMaxValueView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes both strings straight to activity.loadWeekData; nothing on this view changes.
     */
    void setWeekTitle(String first, String second) {
        activity.loadWeekData(first, second);
    }

    /**
     * Passes the text and flag straight to activity.loadDayDetails.
     */
    void setWeekTitleState(String text, boolean flag) {
        activity.loadDayDetails(text, flag);
    }

    /**
     * updateWeekDates.
     * 
     * @param date date
     */
    final String[] updateWeekDates(Date date) {
        Log.d(TAG, "uploadWeekDate() enter date = " + date);
        // A date in the current week has no later week to show, so the next button is disabled;
        // any earlier week enables it again.
        boolean isThisWeek = DateUtil.isCurrentWeek(date);
        nextWeekButton.setEnabled(!isThisWeek);
        // The result is read at indices 0 to 6 and returned to the caller, so it must hold at
        // least seven date strings.
        String[] weekOfTheDate = DateUtil.getWeekDates(date);
        for (int i = 0; i < 7; i++) {
            Log.d(TAG, "uploadWeekDate() everydayOfWeek[" + i + "] = " + weekOfTheDate[i]);
        }
        Log.d(TAG, "displayWeekDateView() enter strWeek = " + weekOfTheDate);
        firstDayText.setText(DateUtil.formatDayNumber(weekOfTheDate[0]));
        secondDayText.setText(DateUtil.formatDayNumber(weekOfTheDate[1]));
        thirdDayText.setText(DateUtil.formatDayNumber(weekOfTheDate[2]));
        fourthDayText.setText(DateUtil.formatDayNumber(weekOfTheDate[3]));
        fifthDayText.setText(DateUtil.formatDayNumber(weekOfTheDate[4]));
        sixthDayText.setText(DateUtil.formatDayNumber(weekOfTheDate[5]));
        seventhDayText.setText(DateUtil.formatDayNumber(weekOfTheDate[6]));
        currentMonthText.setText(DateUtil.formatMonth(weekOfTheDate[5]));
        return weekOfTheDate;
    }

    /**
     * getDateListWeek.
     * 
     * @return DateList
     */
    final ArrayList<Date> getDateListWeek() {
        return activity.getDates();
    }

    /**
     * getRecycleViewListWeek.
     * 
     * @return DayListView
     */
    final DayListView getRecycleViewListWeek() {
        return activity.getRecycleViewList();
    }

    /**
     * getWeekViewPager.
     * 
     * @return ViewPager
     */
    final ViewPager getWeekViewPager() {
        // May return null; onClick checks for that before paging.
        return activity.getViewPager();
    }

    /**
     * reset.
     */
    public final void clearSportData() {
        Log.d(TAG, "weekSportDataReset() enter");
        // Zeroes the step total, picks the steps label for a count of zero and hides the marker;
        // each bar then gets zero steps, null detail and a zero maximum.
        totalStepsText.setText(String.valueOf(0));
        stepsText.setText(BOneUtil.getStepsForMultiLanguages(activity, 0));
        sportMaxValueView.setVisibility(View.INVISIBLE);

        mondaySportView.setData(0, null, 0);
        tuesdaySportView.setData(0, null, 0);
        wednesdaySportView.setData(0, null, 0);
        thursdaySportView.setData(0, null, 0);
        fridaySportView.setData(0, null, 0);
        saturdaySportView.setData(0, null, 0);
        sundaySportView.setData(0, null, 0);
    }

    /**
     * setDisplaySportDataOnView.
     * 
     * @param weekSportDataList weekSportDataList
     * @param stepsForWeek stepsForWeek
     * @param maxStepsInWeek maxStepsInWeek
     */
    public final void setSportData(ArrayList<SportData> weekSportDataList,
        int stepsForWeek, int maxStepsInWeek) {
        Log.d(TAG, "setDisplaySportDataOnView() enter totalStepsWeek = " + stepsForWeek
            + ", maxStepsInWeek = " + maxStepsInWeek);
        // A null or empty list leaves whatever is shown unchanged. A non-empty list must have at
        // least seven entries, because positions 0 to 6 are read without a size check.
        if (weekSportDataList == null || weekSportDataList.size() == 0) {
            return;
        }
        // The same total goes to both the number text and getStepsForMultiLanguages, so the label
        // is chosen for the count actually displayed.
        totalStepsText.setText(String.valueOf(stepsForWeek));
        stepsText.setText(BOneUtil.getStepsForMultiLanguages(activity, stepsForWeek));
        // Every bar receives the same week maximum as its third argument, alongside its own total
        // and detail data.
        mondaySportView.setData(weekSportDataList.get(0).totalSteps, weekSportDataList.get(0).detailData,
            maxStepsInWeek);
        tuesdaySportView.setData(weekSportDataList.get(1).totalSteps, weekSportDataList.get(1).detailData,
            maxStepsInWeek);
        wednesdaySportView.setData(weekSportDataList.get(2).totalSteps, weekSportDataList.get(2).detailData,
            maxStepsInWeek);
        thursdaySportView.setData(weekSportDataList.get(3).totalSteps, weekSportDataList.get(3).detailData,
            maxStepsInWeek);
        fridaySportView.setData(weekSportDataList.get(4).totalSteps, weekSportDataList.get(4).detailData,
            maxStepsInWeek);
        saturdaySportView.setData(weekSportDataList.get(5).totalSteps, weekSportDataList.get(5).detailData,
            maxStepsInWeek);
        sundaySportView.setData(weekSportDataList.get(6).totalSteps, weekSportDataList.get(6).detailData,
            maxStepsInWeek);

        Log.d(TAG, "setDisplaySportDataOnView() maxStepsInWeek=" + maxStepsInWeek);
        // With a zero maximum the marker stays hidden and no message is posted.
        if (maxStepsInWeek == 0) {
            Log.d(TAG, "setDisplaySportDataOnView() hide maxStepsInWeek view");
            sportMaxValueView.setVisibility(View.INVISIBLE);
        } else {
            Log.d(TAG, "setDisplaySportDataOnView() show maxStepsInWeek view");
            for (int i = 0; i < 7; i++) {
                // Each day whose total equals the maximum posts its own message, so ties post
                // several. For example, totals of 5000, 8000 and 8000 with a maximum of 8000 post
                // messages for indices 1 and 2.
                if (weekSportDataList.get(i).totalSteps == maxStepsInWeek) {
                    Log.d(TAG, "setDisplaySportDataOnView() i=" + i
                        + ", totalSteps == maxStepsInWeek");
                    // The message has what 1, arg1 set to the day index from 0 to 6, arg2 set to
                    // the maximum and obj true to mark the sport chart; it is delivered 300 ms
                    // later.
                    Message message = handler.obtainMessage(1, i, maxStepsInWeek, true);
                    handler.sendMessageDelayed(message, 300);
                }
            }
        }
    }

    /**
     * resetWeekDataAndDate.
     * 
     * @param date date
     */
    public final void resetWeekDataAndDate(Date date) {
        Log.d(TAG, "resetWeekDataAndDate() enter date = " + date);
        Log.d(TAG, "resetBandMainView: mLoadingData = " + mLoadingData);
        loadingProgressBar.setVisibility(mLoadingData ? View.VISIBLE : View.GONE);

        // The dates are written first, which also sets the next button state. Both charts are then
        // cleared and stay empty until setSportData and setSleepData supply this week's values.
        updateWeekDates(date);
        clearSportData();
        clearSleepData();

        // Calendar.getInstance uses the default locale, so the column labels follow the locale's
        // first day. Only Monday and Sunday are handled; for any other first day the labels keep
        // their previous text, which is the layout's text on first use.
        Calendar c = Calendar.getInstance();
        int firstDayOfWeek = c.getFirstDayOfWeek();
        if (firstDayOfWeek == Calendar.MONDAY) {
            firstDayOfWeekText.setText(rootView.getResources().getString(R.string.details_week_default_monday));
            secondDayOfWeekText.setText(rootView.getResources().getString(R.string.details_week_default_tuesday));
            thirdDayOfWeekText.setText(rootView.getResources().getString(R.string.details_week_default_wednesday));
            fourthDayOfWeekText.setText(rootView.getResources().getString(R.string.details_week_default_thurday));
            fifthDayOfWeekText.setText(rootView.getResources().getString(R.string.details_week_default_friday));
            sixthDayOfWeekText.setText(rootView.getResources().getString(R.string.details_week_default_saturday));
            seventhDayOfWeekText.setText(rootView.getResources().getString(R.string.details_week_default_sunday));
        }
        if (firstDayOfWeek == Calendar.SUNDAY) {
            firstDayOfWeekText.setText(rootView.getResources().getString(R.string.details_week_default_sunday));
            secondDayOfWeekText.setText(rootView.getResources().getString(R.string.details_week_default_monday));
            thirdDayOfWeekText.setText(rootView.getResources().getString(R.string.details_week_default_tuesday));
            fourthDayOfWeekText.setText(rootView.getResources().getString(R.string.details_week_default_wednesday));
            fifthDayOfWeekText.setText(rootView.getResources().getString(R.string.details_week_default_thurday));
            sixthDayOfWeekText.setText(rootView.getResources().getString(R.string.details_week_default_friday));
            seventhDayOfWeekText.setText(rootView.getResources().getString(R.string.details_week_default_saturday));
        }
    }

    /**
     * WeekSleepDataReset.
     */
    public final void clearSleepData() {
        Log.d(TAG, "weekSleepDataReset() enter");
        // In phone-step mode the sleep views sit inside hidden containers, so they are left as
        // they are.
        if (mIsPhoneStep) {
            return;
        }
        totalHourText.setText(String.valueOf(0));
        totalMinuteText.setText(String.valueOf(0));
        sleepMaxValueView.setVisibility(View.INVISIBLE);
        mondaySleepView.setData(0, null, 0);
        tuesdaySleepView.setData(0, null, 0);
        wednesdaySleepView.setData(0, null, 0);
        thursdaySleepView.setData(0, null, 0);
        fridaySleepView.setData(0, null, 0);
        saturdaySleepView.setData(0, null, 0);
        sundaySleepView.setData(0, null, 0);
    }

    /**
     * setDisplaySleepDataOnView.
     * 
     * @param weekSleepDatasList weekSleepDatasList
     * @param totalMinutesWeek totalMinutesWeek
     * @param maxHourMinInWeek maxHourMinInWeek
     */
    public final void setSleepData(ArrayList<SleepData> weekSleepDatasList,
        int totalMinutesWeek, int maxHourMinInWeek) {
        Log.d(TAG, "setDisplaySleepDataOnView() enter totalMin = " + totalMinutesWeek
            + ", maxHourMinInWeek = " + maxHourMinInWeek);
        // Returns early in phone-step mode and for a null or empty list, leaving the sleep chart
        // unchanged in those cases.
        if (mIsPhoneStep || weekSleepDatasList == null || weekSleepDatasList.size() == 0) {
            return;
        }

        // The week's minutes are split into hours and remaining minutes; for example, 1510 minutes
        // show as 25 and 10.
        totalHourText.setText(String.valueOf(totalMinutesWeek / 60));
        totalMinuteText.setText(String.valueOf(totalMinutesWeek % 60));

        int size = weekSleepDatasList.size();
        Log.d(TAG, "setDisplaySleepDataOnView() weekSleepDatasList.size()=" + size);
        // Unlike the step chart, the sleep chart requires exactly seven entries. Any other size
        // clears the sleep chart and skips the marker.
        if (7 == size) {
            mondaySleepView.setData(weekSleepDatasList.get(0).totalMinutes,
                weekSleepDatasList.get(0).detailData, maxHourMinInWeek);
            tuesdaySleepView.setData(weekSleepDatasList.get(1).totalMinutes,
                weekSleepDatasList.get(1).detailData, maxHourMinInWeek);
            wednesdaySleepView.setData(weekSleepDatasList.get(2).totalMinutes,
                weekSleepDatasList.get(2).detailData, maxHourMinInWeek);
            thursdaySleepView.setData(weekSleepDatasList.get(3).totalMinutes,
                weekSleepDatasList.get(3).detailData, maxHourMinInWeek);
            fridaySleepView.setData(weekSleepDatasList.get(4).totalMinutes,
                weekSleepDatasList.get(4).detailData, maxHourMinInWeek);
            saturdaySleepView.setData(weekSleepDatasList.get(5).totalMinutes,
                weekSleepDatasList.get(5).detailData, maxHourMinInWeek);
            sundaySleepView.setData(weekSleepDatasList.get(6).totalMinutes,
                weekSleepDatasList.get(6).detailData, maxHourMinInWeek);
        } else {
            clearSleepData();
            return;
        }

        Log.d(TAG, "setDisplaySleepDataOnView() maxHourMinInWeek=" + maxHourMinInWeek);
        if (maxHourMinInWeek == 0) {
            Log.d(TAG, "setDisplaySleepDataOnView() hide maxHourMinInWeek view");
            sleepMaxValueView.setVisibility(View.INVISIBLE);
        } else {
            Log.d(TAG, "setDisplaySleepDataOnView() show maxHourMinInWeek view");
            for (int i = 0; i < 7; i++) {
                // Ties post one message per matching day, as in the step chart.
                if (weekSleepDatasList.get(i).totalMinutes == maxHourMinInWeek) {
                    Log.d(TAG, "setDisplaySleepDataOnView() i=" + i
                        + ", totalMinutes =" + maxHourMinInWeek);
                    // obj false selects the sleep marker; the message layout and the 300 ms delay
                    // otherwise match the step case.
                    Message message = handler.obtainMessage(1, i, maxHourMinInWeek, false);
                    handler.sendMessageDelayed(message, 300);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Pages by one week without animation. ViewPager clamps an index below 0 to 0 and an index
        // past the end to the last item, so the buttons cannot leave the pager's range.
        if (v == nextWeekButton) {
            Log.d(TAG, "nextDay() enter");
            if (getWeekViewPager() != null) {
                int index = getWeekViewPager().getCurrentItem();
                getWeekViewPager().setCurrentItem(index + 1, false);
            }
        } else if (v == lastWeekButton) {
            Log.d(TAG, "preDay() enter");
            if (getWeekViewPager() != null) {
                int index = getWeekViewPager().getCurrentItem();
                getWeekViewPager().setCurrentItem(index - 1, false);
            }
        }
    }


    /**
     * Both listeners are created in field initializers with a reference to this view.
     */
    public final aa pageChangeListener = new WeekPageChangeListener(this);

    public final bb pageStateListener = new WeekPageStateListener(this);
    /**
     * Each DetailsWeekView constructor builds a new DetailsPagerAdapter for the activity and
     * stores it here.
     */
    public PagerAdapter pagerAdapter;

    /**
     * init View.
     */
    private void initView(Context context) {
        Log.d(TAG, "initView() enter");
        // Every lookup goes through rootView, so the layout must already be inflated into this
        // view before initView runs.
        loadingProgressBar = (ProgressBar) rootView.findViewById(R.id.pb_week_load_data);

        mondaySportView = (WeekSportDataDiagramView) rootView.findViewById(R.id.wonday_sport_data_view);
        tuesdaySportView = (WeekSportDataDiagramView) rootView.findViewById(R.id.tuesday_sport_data_view);
        wednesdaySportView = (WeekSportDataDiagramView) rootView.findViewById(R.id.wednesday_sport_data_view);
        thursdaySportView = (WeekSportDataDiagramView) rootView.findViewById(R.id.thursday_sport_data_view);
        fridaySportView = (WeekSportDataDiagramView) rootView.findViewById(R.id.friday_sport_data_view);
        saturdaySportView = (WeekSportDataDiagramView) rootView.findViewById(R.id.saturday_sport_data_view);
        sundaySportView = (WeekSportDataDiagramView) rootView.findViewById(R.id.sunday_sport_data_view);
        mondaySportView.setOnTouchListener(touchListener);
        tuesdaySportView.setOnTouchListener(touchListener);
        wednesdaySportView.setOnTouchListener(touchListener);
        thursdaySportView.setOnTouchListener(touchListener);
        fridaySportView.setOnTouchListener(touchListener);
        saturdaySportView.setOnTouchListener(touchListener);
        sundaySportView.setOnTouchListener(touchListener);

        mondaySleepView = (WeekSleepDataDiagramView) rootView.findViewById(R.id.wonday_sleep_data_view);
        tuesdaySleepView = (WeekSleepDataDiagramView) rootView.findViewById(R.id.tuesday_sleep_data_view);
        wednesdaySleepView = (WeekSleepDataDiagramView) rootView.findViewById(R.id.wednesday_sleep_data_view);
        thursdaySleepView = (WeekSleepDataDiagramView) rootView.findViewById(R.id.thursday_sleep_data_view);
        fridaySleepView = (WeekSleepDataDiagramView) rootView.findViewById(R.id.friday_sleep_data_view);
        saturdaySleepView = (WeekSleepDataDiagramView) rootView.findViewById(R.id.saturday_sleep_data_view);
        sundaySleepView = (WeekSleepDataDiagramView) rootView.findViewById(R.id.sunday_sleep_data_view);
        mondaySleepView.setOnTouchListener(touchListener);
        tuesdaySleepView.setOnTouchListener(touchListener);
        wednesdaySleepView.setOnTouchListener(touchListener);
        thursdaySleepView.setOnTouchListener(touchListener);
        fridaySleepView.setOnTouchListener(touchListener);
        saturdaySleepView.setOnTouchListener(touchListener);
        sundaySleepView.setOnTouchListener(touchListener);

        sportMaxValueView = (DisplayMaxValueView) rootView
            .findViewById(R.id.display_week_sport_max_value_view);
        sleepMaxValueView = (DisplayMaxValueView) rootView
            .findViewById(R.id.display_week_sleep_max_value_view);
        // totalSteps
        totalStepsText = (TextView) rootView.findViewById(R.id.tv_total_week_step);
        totalHourText = (TextView) rootView.findViewById(R.id.tv_total_week_time_hour);
        totalMinuteText = (TextView) rootView.findViewById(R.id.tv_total_week_time_min);
        stepsText = (TextView) rootView.findViewById(R.id.tv_details_week_steps);
        firstDayText = (TextView) rootView.findViewById(R.id.tv_firstday);

        secondDayText = (TextView) rootView.findViewById(R.id.tv_secondday);

        thirdDayText = (TextView) rootView.findViewById(R.id.tv_thirdday);

        fourthDayText = (TextView) rootView.findViewById(R.id.tv_fourthday);

        fifthDayText = (TextView) rootView.findViewById(R.id.tv_fifthday);

        sixthDayText = (TextView) rootView.findViewById(R.id.tv_sixthday);
        
        seventhDayText = (TextView) rootView.findViewById(R.id.tv_seventhday);

        currentMonthText = (TextView) rootView.findViewById(R.id.tv_CurrentMonth);

        firstDayOfWeekText = (TextView) rootView.findViewById(R.id.tv_firstdayofweek);
        
        secondDayOfWeekText = (TextView) rootView.findViewById(R.id.tv_seconddayofweek);
        
        thirdDayOfWeekText = (TextView) rootView.findViewById(R.id.tv_thirddayofweek);
        
        fourthDayOfWeekText = (TextView) rootView.findViewById(R.id.tv_fourthdayofweek);
        
        fifthDayOfWeekText = (TextView) rootView.findViewById(R.id.tv_fifthdayofweek);
        
        sixthDayOfWeekText = (TextView) rootView.findViewById(R.id.tv_sixthdayofweek);
        
        seventhDayOfWeekText = (TextView) rootView.findViewById(R.id.tv_seventhdayofweek);

        lastWeekButton = (ImageView) rootView.findViewById(R.id.lastWeek);

        nextWeekButton = (ImageView) rootView.findViewById(R.id.nextWeek);

        // Both buttons route to onClick, which tells them apart by identity.
        lastWeekButton.setOnClickListener(this);
        nextWeekButton.setOnClickListener(this);

        diagramLayout = (LinearLayout) rootView.findViewById(R.id.details_week_diagram_layout);
        sleepTimeTotalLayout = (LinearLayout) rootView.findViewById(R.id.details_week_sleep_time_total);
        // Depends on mIsPhoneStep, which the constructor sets before calling initView.
        if (mIsPhoneStep) {
            diagramLayout.setVisibility(View.GONE);
            sleepTimeTotalLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the week layout and initializes its child views.
     * 
     * @param context context
     * @param attrs attrs
     */
    public DetailsWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.d(TAG, "DetailsWeekView(context, attrs) enter");
        activity = (DetailsActivity) context;
        pagerAdapter = new DetailsPagerAdapter(activity);
        // Read before inflation and initView, because initView decides from it whether the sleep
        // sections are hidden.
        mIsPhoneStep = activity.isPhoneStep();
        Log.d(TAG, "DetailsWeekView() mIsPhoneStep = " + mIsPhoneStep);
        // With this view as the root, inflate attaches the layout's contents to this view and
        // returns this view itself, so rootView refers to this DetailsWeekView.
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.details_week_layout, this);
        initView(context);
    }

    public DetailsWeekView(Context context) {
        // Passes null attributes so both constructors share the same setup.
        this(context, null);
        Log.d(TAG, "DetailsWeekView(context) enter");
    }

    /**
     * Its initializer runs before the constructor body, so it is false when initView runs. It
     * survives resetWeekDataAndDate, which restores the progress bar from it.
     */
    private boolean mLoadingData = false;

    /**
     * Changes the progress bar without recording the state. The next resetWeekDataAndDate reverts
     * it to mLoadingData.
     */
    public void setAutoSyncVisible(boolean visible) {
        Log.d(TAG, "setAutoSyncVisible: visible = "+visible);
        loadingProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Unlike setAutoSyncVisible, this records the state, so a later resetWeekDataAndDate keeps the
     * progress bar as set here.
     */
    public void setLoadingIconVisible(boolean visible) {
        Log.d(TAG, "setLoadingIconVisible: visible = "+visible);
        mLoadingData = visible;
        loadingProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
