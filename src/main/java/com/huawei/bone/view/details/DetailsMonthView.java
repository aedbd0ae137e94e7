/*
 * Shows one month of activity as six weekly sport diagrams and six weekly sleep diagrams, with
 * week-range labels, monthly totals and a marker for the busiest week, inside the DetailsActivity
 * that must host it. A caller first runs setDateAndResetData, which writes the labels, fills
 * monthDates and clears every diagram. It then passes per-week lists to setSportData and
 * setSleepData, which fill the diagrams and queue delayed messages on the handler to place the
 * maximum-value marker. The arrow buttons move the activity's ViewPager by one page, and most
 * other lookups are forwarded to the activity. In phone-step mode the sleep section is hidden and
 * sleep updates are skipped.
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
import java.util.Date;

public class DetailsMonthView extends LinearLayout implements View.OnClickListener {
    DetailsActivity activity = null;
    private LinearLayout rootView = null;
    private boolean isPhoneStep = false;
    /**
     * Date strings of the displayed month, empty until displayMonthDate runs; isWeekEnd reads its
     * first entry.
     */
    public String[] monthDates = new String[0];
    /**
     * setSportData and setSleepData queue messages here with what 1, arg1 the week index, arg2 the
     * maximum value and obj a Boolean that is true for sport and false for sleep.
     */
    Handler handler = new MaxValueHandler(this);
    /**
     * A single listener instance is attached to all twelve week diagrams in initView.
     */
    private View.OnTouchListener touchListener = new DiagramTouchListener(this);
    public final aa pageChangeListener = new MonthPageChangeListener(this);
    public final bb pageScrollListener = new MonthPageScrollListener(this);
    /**
     * Built in the constructor from the hosting activity; it is exposed for use outside this
     * class.
     */
    public PagerAdapter pagerAdapter;
    /**
     * The last state set through setLoadingIconVisible, reapplied on every setDateAndResetData.
     */
    private boolean isLoadingData = false;
    private ProgressBar loadingProgress;

    /**
     * The sport and sleep diagrams are filled by list position, so first to sixth match list
     * indexes 0 to 5.
     */
    MonthSportDataDiagramView sportFirstWeekView;
    MonthSportDataDiagramView sportSecondWeekView;
    MonthSportDataDiagramView sportThirdWeekView;
    MonthSportDataDiagramView sportFourthWeekView;
    MonthSportDataDiagramView sportFifthWeekView;
    MonthSportDataDiagramView sportSixthWeekView;
    MonthSleepDataDiagramView sleepFirstWeekView;
    MonthSleepDataDiagramView sleepSecondWeekView;
    MonthSleepDataDiagramView sleepThirdWeekView;
    MonthSleepDataDiagramView sleepFourthWeekView;
    MonthSleepDataDiagramView sleepFifthWeekView;
    MonthSleepDataDiagramView sleepSixthWeekView;

    /**
     * Markers that label the maximum week; each stays INVISIBLE until a queued message reaches
     * updataMaxValue or a clear runs.
     */
    DisplayMaxValueView sportMaxValueView;
    DisplayMaxValueView sleepMaxValueView;

    private TextView totalStepView;
    private TextView totalHourView;
    private TextView totalMinView;
    private TextView stepsView;
    private TextView firstWeekView;
    private TextView secondWeekView;
    private TextView thirdWeekView;
    private TextView fourthWeekView;
    private TextView fifthWeekView;
    private TextView sixthWeekView;
    private TextView displayMonthView;
    /**
     * Arrow buttons handled in onClick; nextMonthView is disabled while the current month is
     * shown.
     */
    private ImageView lastMonthView;
    private ImageView nextMonthView;
    private LinearLayout diagramLayout;
    private LinearLayout sleepTimeLayout;

    /**
     * Delegates to the two-argument constructor, so this log line runs only after the layout is
     * built.
     */
    public DetailsMonthView(Context context) {
        this(context, null);
        Log.d("DetailsMonthView", "DetailsMonthView(context) enter");
    }

    public DetailsMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.d("DetailsMonthView", "DetailsMonthView(context, attrs) enter");
        // The context must be a DetailsActivity, otherwise this cast throws ClassCastException.
        activity = (DetailsActivity) context;
        pagerAdapter = new DetailsPagerAdapter(activity);
        isPhoneStep = activity.isPhoneStep();
        Log.d("DetailsMonthView", "DetailsMontView() mIsPhoneStep = " + isPhoneStep);
        // inflate with a non-null root attaches the layout to this view and returns that root, so
        // rootView is this DetailsMonthView.
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.details_month_layout, this);
        // isPhoneStep must already be set here, because initView reads it to hide the sleep
        // section.
        initView();
    }

    /**
     * Horizontal centre of a view, as computed by the activity; it is used to position a max-value
     * marker.
     */
    private int getViewCenterX(View view) {
        return DetailsActivity.getViewCenterX(view);
    }

    View createPageView(int position, Date date) {
        return activity.newDetailsMonthView(position, date);
    }

    DetailsMonthView getMonthViewAt(int position) {
        return activity.getCurrentDetailsMonthView(position);
    }

    /**
     * Only the diagram that matches isSportDiagram is used: the sport marker is centred over
     * sportView, or the sleep marker over sleepView, and then made visible.
     */
    void updataMaxValue(MonthSportDataDiagramView sportView, MonthSleepDataDiagramView sleepView, int maxValue,
            boolean isSportDiagram) {
        Log.d("DetailsMonthView",
                "updataMaxValue() enter maxValue = " + maxValue + ", isSportDiagram = " + isSportDiagram);
        if (isSportDiagram) {
            sportMaxValueView.showMaxValue(maxValue, getViewCenterX(sportView), isSportDiagram);
            sportMaxValueView.setVisibility(View.VISIBLE);
        } else {
            sleepMaxValueView.showMaxValue(maxValue, getViewCenterX(sleepView), isSportDiagram);
            sleepMaxValueView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Forwards the text to the activity's week-detail loader and changes nothing in this view.
     */
    void setTitleText(String text) {
        activity.loadWeekDetails(text);
    }

    /**
     * Forwards both strings to the activity's month-data loader.
     */
    void setTitleRangeText(String first, String second) {
        activity.loadMonthData(first, second);
    }

    /**
     * Every id below must exist in details_month_layout, otherwise the later calls on the
     * looked-up view throw NullPointerException.
     */
    private void initView() {
        Log.d("DetailsMonthView", "initView() enter");
        loadingProgress = (ProgressBar) rootView.findViewById(R.id.pb_month_load_data);
        sportFirstWeekView = (MonthSportDataDiagramView) rootView.findViewById(R.id.month_sport_first_week_data_view);
        sportSecondWeekView = (MonthSportDataDiagramView) rootView
                .findViewById(R.id.month_sport_second_week_data_view);
        sportThirdWeekView = (MonthSportDataDiagramView) rootView.findViewById(R.id.month_sport_third_week_data_view);
        sportFourthWeekView = (MonthSportDataDiagramView) rootView
                .findViewById(R.id.month_sport_fourth_week_data_view);
        sportFifthWeekView = (MonthSportDataDiagramView) rootView.findViewById(R.id.month_sport_fifth_week_data_view);
        sportSixthWeekView = (MonthSportDataDiagramView) rootView.findViewById(R.id.month_sport_sixth_week_data_view);

        sportFirstWeekView.setOnTouchListener(touchListener);
        sportSecondWeekView.setOnTouchListener(touchListener);
        sportThirdWeekView.setOnTouchListener(touchListener);
        sportFourthWeekView.setOnTouchListener(touchListener);
        sportFifthWeekView.setOnTouchListener(touchListener);
        sportSixthWeekView.setOnTouchListener(touchListener);

        sleepFirstWeekView = (MonthSleepDataDiagramView) rootView
                .findViewById(R.id.month_sleep_first_week_data_view);
        sleepSecondWeekView = (MonthSleepDataDiagramView) rootView
                .findViewById(R.id.month_sleep_second_week_data_view);
        sleepThirdWeekView = (MonthSleepDataDiagramView) rootView
                .findViewById(R.id.month_sleep_third_week_data_view);
        sleepFourthWeekView = (MonthSleepDataDiagramView) rootView
                .findViewById(R.id.month_sleep_fourth_week_data_view);
        sleepFifthWeekView = (MonthSleepDataDiagramView) rootView
                .findViewById(R.id.month_sleep_fifth_week_data_view);
        sleepSixthWeekView = (MonthSleepDataDiagramView) rootView
                .findViewById(R.id.month_sleep_sixth_week_data_view);

        sleepFirstWeekView.setOnTouchListener(touchListener);
        sleepSecondWeekView.setOnTouchListener(touchListener);
        sleepThirdWeekView.setOnTouchListener(touchListener);
        sleepFourthWeekView.setOnTouchListener(touchListener);
        sleepFifthWeekView.setOnTouchListener(touchListener);
        sleepSixthWeekView.setOnTouchListener(touchListener);

        sportMaxValueView = (DisplayMaxValueView) rootView.findViewById(R.id.display_month_sport_max_value_view);
        sleepMaxValueView = (DisplayMaxValueView) rootView.findViewById(R.id.display_month_sleep_max_value_view);

        totalStepView = (TextView) rootView.findViewById(R.id.tv_total_month_step);
        totalHourView = (TextView) rootView.findViewById(R.id.tv_total_month_time_hour);
        totalMinView = (TextView) rootView.findViewById(R.id.tv_total_month_time_min);

        stepsView = (TextView) rootView.findViewById(R.id.tv_details_month_steps);
        firstWeekView = (TextView) rootView.findViewById(R.id.tv_firstWeek);
        secondWeekView = (TextView) rootView.findViewById(R.id.tv_secondWeek);
        thirdWeekView = (TextView) rootView.findViewById(R.id.tv_thirdWeek);
        fourthWeekView = (TextView) rootView.findViewById(R.id.tv_fourthWeek);
        fifthWeekView = (TextView) rootView.findViewById(R.id.tv_fifthWeek);
        sixthWeekView = (TextView) rootView.findViewById(R.id.tv_sixthWeek);
        displayMonthView = (TextView) rootView.findViewById(R.id.tv_displayMonth);
        lastMonthView = (ImageView) rootView.findViewById(R.id.lastMonth);
        nextMonthView = (ImageView) rootView.findViewById(R.id.nextMonth);

        // This view handles both arrows itself in onClick by comparing the clicked view.
        lastMonthView.setOnClickListener(this);
        nextMonthView.setOnClickListener(this);
        diagramLayout = (LinearLayout) rootView.findViewById(R.id.details_month_diagram_layout);
        sleepTimeLayout = (LinearLayout) rootView.findViewById(R.id.details_month_sleep_time_total);
        if (isPhoneStep) {
            // Step counting on the phone has no sleep data to show.
            diagramLayout.setVisibility(GONE);
            sleepTimeLayout.setVisibility(GONE);
        }
    }

    /**
     * Writes the six week labels and the month title for the month that contains date, stores the
     * month's date strings in monthDates and returns them.
     */
    final String[] displayMonthDate(Date date) {
        Log.d("DetailsMonthView", "uploadMonthDateView() enter date = " + date);
        boolean currentMonth = DateUtil.isCurrentMonth(date);
        // The forward arrow is disabled while the shown month is the current one, so the button
        // cannot page past it.
        nextMonthView.setEnabled(!currentMonth);
        // The first and seventh entries give the two ends of the first week row, and all later
        // rows are derived from them.
        String[] daysOfWeek = DateUtil.getWeekDays(DateUtil.getFirstDayOfMonth(date));
        String strFirstday = daysOfWeek[0];
        String strSeventhday = daysOfWeek[6];
        Log.d("DetailsMonthView", "displayMonthDateView() enter strFirstday = " + strFirstday + ", strSeventhday = "
                + strSeventhday);
        // Only this first label passes both ends through formatMonthDay; rows two to six use the
        // strings from getWeekStartDay and getWeekEndDay as they are returned.
        this.firstWeekView.setText(new StringBuilder(String.valueOf(DateUtil.formatMonthDay(strFirstday))).append("-")
                .append(DateUtil.formatMonthDay(strSeventhday)).toString());

        // The second argument is the week offset from the first row: 1 for the second row, up to 5
        // for the sixth.
        String weekSecondStartDate = DateUtil.getWeekStartDay(strFirstday, 1);
        String weekSecondEndDate = DateUtil.getWeekEndDay(strSeventhday, 1);
        this.secondWeekView.setText(new StringBuilder(String.valueOf(weekSecondStartDate)).append("-")
                .append(weekSecondEndDate).toString());

        String weekThirdStartDate = DateUtil.getWeekStartDay(strFirstday, 2);
        String weekThirdEndDate = DateUtil.getWeekEndDay(strSeventhday, 2);
        this.thirdWeekView.setText(new StringBuilder(String.valueOf(weekThirdStartDate)).append("-")
                .append(weekThirdEndDate).toString());

        String weekFourthStartDate = DateUtil.getWeekStartDay(strFirstday, 3);
        String weekFourthEndDate = DateUtil.getWeekEndDay(strSeventhday, 3);
        this.fourthWeekView.setText(new StringBuilder(String.valueOf(weekFourthStartDate)).append("-")
                .append(weekFourthEndDate).toString());

        String weekFifthStartDate = DateUtil.getWeekStartDay(strFirstday, 4);
        String weekFifthEndDate = DateUtil.getWeekEndDay(strSeventhday, 4);
        this.fifthWeekView.setText(new StringBuilder(String.valueOf(weekFifthStartDate)).append("-")
                .append(weekFifthEndDate).toString());

        String weekSixthStartDate = DateUtil.getWeekStartDay(strFirstday, 5);
        String weekSixthEndDate = DateUtil.getWeekEndDay(strSeventhday, 5);
        this.sixthWeekView.setText(new StringBuilder(String.valueOf(weekSixthStartDate)).append("-")
                .append(weekSixthEndDate).toString());
        // The month title is formatted from the seventh entry rather than the first.
        this.displayMonthView.setText(DateUtil.formatMonth(strSeventhday));
        // monthDates is built from the same seventh entry that names the month, so labels, title
        // and dates all come from one week.
        this.monthDates = DateUtil.getMonthDates(daysOfWeek[6]);
        return this.monthDates;
    }

    /**
     * Forwards to the activity.
     */
    final ArrayList<Date> getDateListMonth() {
        return activity.getDates();
    }

    /**
     * Returns the activity's pager, which may be null, so callers such as onClick check for null.
     */
    final ViewPager getMonthViewPager() {
        return activity.getViewPager();
    }

    final DayListView getRecycleViewListMonth() {
        return activity.getRecycleViewList();
    }

    /**
     * Sets the total to 0 and the localized step text for 0, hides the marker and passes a zero
     * total, null day values and a zero scale to all six sport diagrams.
     */
    public final void clearSportData() {
        Log.d("DetailsMonthView", "monthSportDataReset() enter");
        this.totalStepView.setText(String.valueOf(0));
        this.stepsView.setText(BOneUtil.getStepsForMultiLanguages(activity, 0));
        sportMaxValueView.setVisibility(View.INVISIBLE);
        sportFirstWeekView.setWeekData(0, null, 0);
        sportSecondWeekView.setWeekData(0, null, 0);
        sportThirdWeekView.setWeekData(0, null, 0);
        sportFourthWeekView.setWeekData(0, null, 0);
        sportFifthWeekView.setWeekData(0, null, 0);
        sportSixthWeekView.setWeekData(0, null, 0);
    }

    /**
     * The second argument is shown as the month's step total. The third is passed to every week as
     * its scale and is compared with each week's totalSteps to find where the marker goes.
     */
    public final void setSportData(ArrayList<SportData> sportDataList, int maxSportInMonth, int totalSportsInMonth) {
        Log.d("DetailsMonthView", "setDisplaySportDataOnView() enter totalStepsMonth = " + maxSportInMonth
                + ", maxStepsInMonth = " + totalSportsInMonth);
        // A null or empty list changes nothing, so earlier totals and bars stay until
        // clearSportData runs.
        if (!(sportDataList == null || sportDataList.size() == 0)) {
            this.totalStepView.setText(String.valueOf(maxSportInMonth));
            Log.d("DetailsMonthView", "setDisplaySportDataOnView() totalStepsMonth = " + maxSportInMonth);
            this.stepsView.setText(BOneUtil.getStepsForMultiLanguages(activity, maxSportInMonth));
            int size = sportDataList.size();
            Log.d("DetailsMonthView", "setDisplaySportDataOnView() sportHistogram.size() = " + size);
            // Weeks beyond the list size keep their earlier data. For example, with 4 entries the
            // fifth and sixth diagrams are left as the last call or clear set them.
            if (size > 0) {
                sportFirstWeekView.setWeekData(sportDataList.get(0).totalSteps, sportDataList.get(0).dayValues,
                        totalSportsInMonth);
            }
            if (size >= 2) {
                sportSecondWeekView.setWeekData(sportDataList.get(1).totalSteps, sportDataList.get(1).dayValues,
                        totalSportsInMonth);
            }
            if (size >= 3) {
                sportThirdWeekView.setWeekData(sportDataList.get(2).totalSteps, sportDataList.get(2).dayValues,
                        totalSportsInMonth);
            }
            if (size >= 4) {
                sportFourthWeekView.setWeekData(sportDataList.get(3).totalSteps, sportDataList.get(3).dayValues,
                        totalSportsInMonth);
            }
            if (size >= 5) {
                sportFifthWeekView.setWeekData(sportDataList.get(4).totalSteps, sportDataList.get(4).dayValues,
                        totalSportsInMonth);
            }
            if (size >= 6) {
                sportSixthWeekView.setWeekData(sportDataList.get(5).totalSteps, sportDataList.get(5).dayValues,
                        totalSportsInMonth);
            }
            Log.d("DetailsMonthView", "setDisplaySportDataOnView() maxStepsInMonth=" + totalSportsInMonth);
            // With a zero maximum no week is marked, and the marker is hidden instead of being set
            // to zero.
            if (totalSportsInMonth == 0) {
                Log.d("DetailsMonthView", "setDisplaySportDataOnView() hide maxStepsInMonth view");
                sportMaxValueView.setVisibility(View.INVISIBLE);
                return;
            }
            Log.d("DetailsMonthView", "setDisplaySportDataOnView() show maxStepsInMonth view");
            // A message is queued for each week whose total equals the maximum, so a tie between
            // two weeks posts two messages.
            for (int i = 0; i < size; i++) {
                if (sportDataList.get(i).totalSteps == totalSportsInMonth) {
                    Log.d("DetailsMonthView", "setDisplaySportDataOnView() i=" + i
                            + ", totalSteps == maxStepsInMonth");
                    // Shows the maximum value over the week that reached it, once the diagrams are laid out.
                    Message msg = handler.obtainMessage(1, i,
                            totalSportsInMonth, Boolean.valueOf(true));
                    // The message is delivered 300 milliseconds later on the handler's thread.
                    handler.sendMessageDelayed(msg, 300);
                }
            }
        }
    }

    /**
     * Resets the page for a new date: it applies the recorded loading state, writes the labels,
     * then clears the sport and sleep diagrams.
     */
    public final void setDateAndResetData(Date date) {
        Log.d("DetailsMonthView", "setDateAndResetData() enter date = " + date);
        Log.d("DetailsMonthView", "resetBandMainView: mLoadingData = " + isLoadingData);
        // This reapplies isLoadingData, so a visibility set only through setAutoSyncVisible does
        // not survive this call.
        loadingProgress.setVisibility(isLoadingData ? View.VISIBLE : View.GONE);
        // Must run before the resets and before isWeekEnd, because it fills monthDates.
        displayMonthDate(date);
        clearSportData();
        clearSleepData();
    }

    /**
     * value is the month length and index a day of the month; returns true when index is one of
     * the days reached from the first day in steps of 7.
     */
    public final boolean isWeekEnd(int value, int index) {
        Log.d("DetailsMonthView", "isWeekEnd() enter maxLength = " + value + ", index = " + index);
        // monthDates is empty until displayMonthDate has run, so calling this earlier throws
        // ArrayIndexOutOfBoundsException; setDateAndResetData runs displayMonthDate first for
        // this reason.
        Date mFirstday = DateUtil.getWeekDay(DateUtil.parseDate(this.monthDates[0]), 0);
        boolean ret = false;
        // getDate gives the day of the month, from 1 to 31.
        int sunday = mFirstday.getDate();
        // The bound is exclusive. With a first day of 3 and value 30, days 3, 10, 17 and 24 are
        // checked, and the loop stops at 31.
        int monthLength = value;
        // Sundays follow every seven days from the first one.
        while (sunday < monthLength) {
            if (index == sunday) {
                return true;
            }
            sunday += 7;
        }
        return ret;
    }

    /**
     * It has no effect in phone-step mode, where the sleep views are hidden.
     */
    public final void clearSleepData() {
        Log.d("DetailsMonthView", "monthSleepDataReset() enter");
        if (!isPhoneStep) {
            this.totalHourView.setText(String.valueOf(0));
            this.totalMinView.setText(String.valueOf(0));
            this.sleepMaxValueView.setVisibility(View.INVISIBLE);
            this.sleepFirstWeekView.setWeekData(0, null, 0);
            this.sleepSecondWeekView.setWeekData(0, null, 0);
            this.sleepThirdWeekView.setWeekData(0, null, 0);
            this.sleepFourthWeekView.setWeekData(0, null, 0);
            this.sleepFifthWeekView.setWeekData(0, null, 0);
            this.sleepSixthWeekView.setWeekData(0, null, 0);
        }
    }

    /**
     * The second argument is the month's total sleep in minutes. The third is the scale for every
     * week and is compared with each week's totalMinutes to find where the marker goes.
     */
    public final void setSleepData(ArrayList<SleepData> sleepDataList, int maxHourMinInMonth,
            int maxMinInMonth) {
        Log.d("DetailsMonthView", "setDisplaySleepDataOnView() enter totalMinMonth = " + maxHourMinInMonth
                + ", maxHourMinInMonth = " + maxMinInMonth);
        // Phone-step mode and a null or empty list both leave the sleep views unchanged.
        if (!(isPhoneStep || sleepDataList == null || sleepDataList.size() == 0)) {
            // Total minutes are split into hours and remaining minutes. For example, 1345 shows as
            // 22 hours and 25 minutes.
            this.totalHourView.setText(String.valueOf(maxHourMinInMonth / 60));
            Log.d("DetailsMonthView",
                    "setDisplaySleepDataOnView() totalHour = " + String.valueOf(maxHourMinInMonth / 60));
            this.totalMinView.setText(String.valueOf(maxHourMinInMonth % 60));
            Log.d("DetailsMonthView", "setDisplaySleepDataOnView() totalMin = "
                    + String.valueOf(maxHourMinInMonth % 60));
            int size = sleepDataList.size();
            Log.d("DetailsMonthView", "setDisplaySleepDataOnView() sleepHistogram.size() = " + size);
            // As with sport, weeks beyond the list size keep whatever they showed before.
            if (size > 0) {
                this.sleepFirstWeekView.setWeekData(sleepDataList.get(0).totalMinutes,
                        sleepDataList.get(0).dayValues, maxMinInMonth);
            }
            if (size >= 2) {
                this.sleepSecondWeekView.setWeekData(sleepDataList.get(1).totalMinutes,
                        sleepDataList.get(1).dayValues, maxMinInMonth);
            }
            if (size >= 3) {
                this.sleepThirdWeekView.setWeekData(sleepDataList.get(2).totalMinutes,
                        sleepDataList.get(2).dayValues, maxMinInMonth);
            }
            if (size >= 4) {
                this.sleepFourthWeekView.setWeekData(sleepDataList.get(3).totalMinutes,
                        sleepDataList.get(3).dayValues, maxMinInMonth);
            }
            if (size >= 5) {
                this.sleepFifthWeekView.setWeekData(sleepDataList.get(4).totalMinutes,
                        sleepDataList.get(4).dayValues, maxMinInMonth);
            }
            if (size >= 6) {
                this.sleepSixthWeekView.setWeekData(sleepDataList.get(5).totalMinutes,
                        sleepDataList.get(5).dayValues, maxMinInMonth);
            }
            Log.d("DetailsMonthView", "setDisplaySleepDataOnView() maxHourMinInMonth=" + maxMinInMonth);
            // A zero maximum hides the sleep marker and queues nothing.
            if (maxMinInMonth == 0) {
                Log.d("DetailsMonthView", "setDisplaySleepDataOnView() hide maxHourMinInMonth view");
                this.sleepMaxValueView.setVisibility(View.INVISIBLE);
                return;
            }
            Log.d("DetailsMonthView", "setDisplaySleepDataOnView() show maxHourMinInMonth view");
            // Each week whose total equals the maximum posts a message with a false flag, so the
            // handler uses the sleep marker.
            for (int i = 0; i < size; i++) {
                if (sleepDataList.get(i).totalMinutes == maxMinInMonth) {
                    Log.d("DetailsMonthView", "setDisplaySleepDataOnView() i=" + i
                            + ", totalMinutes == maxHourMinInMonth");
                    Message msg = this.handler.obtainMessage(1, i,
                            maxMinInMonth, Boolean.valueOf(false));
                    this.handler.sendMessageDelayed(msg, 300);
                }
            }
        }
    }

    /**
     * The arrows page the activity's ViewPager rather than reloading this view, and nothing
     * happens when the pager is null.
     */
    @Override
    public void onClick(View v) {
        if (v == nextMonthView) {
            Log.d("DetailsMonthView", "nextDay() enter");
            if (getMonthViewPager() != null) {
                int current = getMonthViewPager().getCurrentItem();
                // Passing false jumps straight to the next page without a smooth scroll; the
                // previous-month branch does the same in the other direction.
                getMonthViewPager().setCurrentItem(current + 1, false);
            }
        } else if (v == lastMonthView) {
            Log.d("DetailsMonthView", "preDay() enter");
            if (getMonthViewPager() != null) {
                int current = getMonthViewPager().getCurrentItem();
                getMonthViewPager().setCurrentItem(current - 1, false);
            }
        }
    }

    /**
     * Shows or hides the indicator without recording the state, so the next setDateAndResetData
     * reverts it to the last setLoadingIconVisible value.
     */
    public void setAutoSyncVisible(boolean isLoading) {
        Log.d("DetailsMonthView", "setAutoSyncVisible: visible = " + isLoading);
        loadingProgress.setVisibility(isLoading ? VISIBLE : GONE);
    }

    /**
     * Records the state in isLoadingData and shows it at once, so setDateAndResetData keeps it on
     * later date changes.
     */
    public void setLoadingIconVisible(boolean isLoading) {
        Log.d("DetailsMonthView", "setLoadingIconVisible: visible = " + isLoading);
        isLoadingData = isLoading;
        loadingProgress.setVisibility(isLoading ? VISIBLE : GONE);
    }
}
