/*
 * Shows one day's details inside DetailsActivity: steps with an hourly bar diagram, exercise time,
 * calories, distance and goal percentage. Unless the activity is in phone-step mode, it also shows
 * sleep totals, sleep stages, an awake value and a quality grade. resetDaySportData puts every
 * field in its no-data state and sets the date labels. updateSportData and updateSleepData then
 * overwrite those fields, and updateSleepData begins with its own sleep reset. The previous and
 * next arrows shift the activity's selected time by one day and move the activity's ViewPager one
 * item. The selected time, date list, pager and date format all belong to the activity, and this
 * view reaches them through accessors.
 */
package com.huawei.bone.view.details;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.widget.DayListView;
import com.huawei.bone.provider.ProfileProvider;
import com.huawei.bone.provider.SleepData;
import com.huawei.bone.provider.SleepDetail;
import com.huawei.bone.provider.SportData;
import com.huawei.bone.provider.Target;
import com.huawei.bone.provider.TargetType;
import com.huawei.bone.ui.details.DetailsActivity;
import com.huawei.bone.ui.setting.SetGoalActivity;
import com.huawei.bone.util.BOneUtil;
import com.huawei.bone.util.DateUtil;
import com.huawei.bone.util.TargetUtil;
import com.huawei.bone.util.UnitConverter;
import com.huawei.bone.view.GridItemView;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class DetailsDayView extends LinearLayout implements View.OnClickListener
{
  /**
   * Formats month and day without zero padding or year, for the two edge labels of the sleep
   * diagram. It is static, so all instances share one formatter.
   */
  private static final SimpleDateFormat SHORT_DATE_FORMAT = new SimpleDateFormat("M/d", Locale.ENGLISH);
  /**
   * Every constructor sets this from a localised string with ".png" appended. It is static, so the
   * most recently built instance decides the value.
   */
  private static String shareFileName = "";
  DetailsActivity activity = null;
  private TextView defaultDateText;
  private LinearLayout contentView = null;
  private TextView todayText;
  private TextView dayStepsText;
  private TextView totalStepsText;
  private TextView displayDateText;
  private TextView sleepHourText;
  private TextView sleepMinText;
  private LinearLayout noSportDataLayout;
  private LinearLayout noSleepDataLayout;
  private LinearLayout sportDiagramLayout;
  private LinearLayout sleepDataLayout;
  private LinearLayout sleepTimeTotalLayout;
  private LinearLayout dataTimeTotalLayout;
  private ProgressBar loadingProgressBar;
  ScrollView scrollView;
  /**
   * 24 * 60 * 60 * 1000, the length of one day in milliseconds. The day arithmetic below uses the
   * same literal 86400000L.
   */
  private final int dayMillis = 86400000;
  private ImageView mPageLeft;
  private ImageView mPageRight;
  private DiagramViewSport sportDiagramView;
  private DiagramViewSleep sleepDiagramView;
  private GridItemView mGridItemExerciseTime;
  private GridItemView gridItemBurnedEnergy;
  private GridItemView gridItemSportDistance;
  private GridItemView gridItemSportPercent;
  private GridItemView gridItemDeepSleep;
  private GridItemView gridItemLightSleep;
  private GridItemView gridItemAwake;
  private GridItemView gridItemSleepGrade;


    Handler handler;
    SportData sportData;
    /**
     * Read once from the activity during construction. When true, every sleep section is hidden
     * and every sleep update or reset is skipped.
     */
    private boolean isPhoneStep = false;
    /**
     * Only setLoadingIconVisible sets this, and resetDaySportData re-applies it to the progress
     * bar each time it runs.
     */
    private boolean loadingData = false;
    /**
     * Stays null until the first resetDaySportData, and getCurrentDate depends on it.
     */
    private Date currentPageDate = null;
    
    public final aa pageScrollListener = new DayPageScrollListener(this);
    public final bb pageChangeListener = new DayPageChangeListener(this);
    public PagerAdapter pagerAdapter;
    
    public DetailsDayView(Context context)
    {
        this(context, null);
        Log.d("DetailsDayView", "DetailsDayView(context) enter");
    }

    public DetailsDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new DayViewHandler(this);
        Log.d("DetailsDayView", "DetailsDayView(context, attrs) enter");
        // The context must be a DetailsActivity, or this cast throws. The pager adapter, the
        // phone-step flag and all date and pager state come from the activity.
        this.activity = (DetailsActivity)context;
        this.pagerAdapter = new DetailsPagerAdapter(this.activity);
        this.isPhoneStep = this.activity.isPhoneStep();
        Log.d("DetailsDayView", "DetailsDayView() mIsPhoneStep = " + this.isPhoneStep);
        // Inflating with this view as root attaches the layout's children to this view.
        // LayoutInflater then returns the root, so contentView is this view itself.
        this.contentView = ((LinearLayout)LayoutInflater.from(context).inflate(R.layout.details_day_layout, this));
        Log.d("DetailsDayView", "initView() enter");
        this.loadingProgressBar = ((ProgressBar)this.contentView.findViewById(R.id.pb_day_load_data));
        this.defaultDateText = ((TextView)this.contentView.findViewById(R.id.tv_details_day_default_date));
        this.todayText = ((TextView)this.contentView.findViewById(R.id.tv_details_date_today));
        this.displayDateText = ((TextView)this.contentView.findViewById(R.id.tv_details_display_date));
        this.dayStepsText = ((TextView)this.contentView.findViewById(R.id.tv_details_day_steps));
        this.totalStepsText = ((TextView)this.contentView.findViewById(R.id.tv_display_total_steps));
        this.sleepHourText = ((TextView)this.contentView.findViewById(R.id.history_record_sleep_total_hour));
        this.sleepMinText = ((TextView)this.contentView.findViewById(R.id.history_record_sleep_total_min));
        this.noSportDataLayout = ((LinearLayout)this.contentView.findViewById(R.id.details_day_no_sport_data));
        this.noSleepDataLayout = ((LinearLayout)this.contentView.findViewById(R.id.details_day_no_sleep_data));
        this.sportDiagramLayout = ((LinearLayout)this.contentView.findViewById(R.id.details_day_sport_date_diagram));
        this.sleepDataLayout = ((LinearLayout)this.contentView.findViewById(R.id.details_day_display_sleep_data));
        this.sleepTimeTotalLayout = ((LinearLayout)this.contentView.findViewById(R.id.details_day_sleep_time_total));
        this.dataTimeTotalLayout = ((LinearLayout)this.contentView.findViewById(R.id.details_day_data_time_total));
        this.scrollView = ((ScrollView)this.contentView.findViewById(R.id.details_day_scrollView));
        this.mPageLeft = ((ImageView)this.contentView.findViewById(R.id.imageView_last_day));
        this.mPageRight = ((ImageView)this.contentView.findViewById(R.id.imageView_next_day));
        this.mPageLeft.setOnClickListener(this);
        this.mPageRight.setOnClickListener(this);
        this.sportDiagramView = ((DiagramViewSport)this.contentView.findViewById(R.id.details_day_sport_diagram_view));
        this.sleepDiagramView = ((DiagramViewSleep)this.contentView.findViewById(R.id.details_day_sleep_diagram_view));
        this.mGridItemExerciseTime = ((GridItemView)this.contentView.findViewById(R.id.details_day_record_exercise_time));
        this.gridItemBurnedEnergy = ((GridItemView)this.contentView.findViewById(R.id.details_day_record_burned_energy));
        this.gridItemSportDistance = ((GridItemView)this.contentView.findViewById(R.id.details_day_record_sport_distance));
        this.gridItemSportPercent = ((GridItemView)this.contentView.findViewById(R.id.details_day_record_sport_percent));
        this.gridItemDeepSleep = ((GridItemView)this.contentView.findViewById(R.id.details_day_record_deepsleep));
        this.gridItemLightSleep = ((GridItemView)this.contentView.findViewById(R.id.details_day_record_lightsleep));
        this.gridItemAwake = ((GridItemView)this.contentView.findViewById(R.id.details_day_record_awake));
        this.gridItemSleepGrade = ((GridItemView)this.contentView.findViewById(R.id.details_day_record_sleep_grade));
        // Sport fields always start at zero. Sleep fields are reset only when sleep is shown,
        // because phone-step mode sets every sleep section to GONE (8).
        resetDaySportDetailsData();
        if (this.isPhoneStep)
        {
            this.sleepTimeTotalLayout.setVisibility(8);
            this.dataTimeTotalLayout.setVisibility(8);
            this.noSleepDataLayout.setVisibility(8);
            this.sleepDataLayout.setVisibility(8);
        }
        else
        {
            resetDaySleepDetailsData();
        }
        shareFileName = getResources().getString(R.string.details_share_huawei_fitness) + ".png";
    }
    
    /**
     * Sets the sport half to its no-data state: the no-data panel VISIBLE (0), the diagram GONE
     * (8), and every value zero with its unit.
     */
    private void resetDaySportDetailsData()
    {
        Log.d("DetailsDayView", "resetDaySportDetailsData() enter");
        this.noSportDataLayout.setVisibility(0);
        this.sportDiagramLayout.setVisibility(8);
        this.totalStepsText.setText("0");
        this.dayStepsText.setText(BOneUtil.getStepsForMultiLanguages(this.activity, 0));
        setTimeValue(this.mGridItemExerciseTime, 0);
        setTextValueWithUnit(this.gridItemBurnedEnergy, "0", R.string.details_sport_data_cal);
        // Unit type 0 shows miles and 1 shows kilometres. Any other value leaves the distance item
        // unchanged.
        switch (BOneUtil.getUnitType(getContext().getApplicationContext()))
        {
            case 0:
            	setTextValueWithUnit(this.gridItemSportDistance, "0", R.string.details_sport_data_dis_mile);
            	break;
            case 1:
            	setTextValueWithUnit(this.gridItemSportDistance, "0", R.string.details_sport_data_dis_km);
            	break;
        }
    
        setTextValueWithUnit(this.gridItemSportPercent, "0", R.string.details_sport_data_percent);
    }

    /**
     * Splits totaltimes into hours and a remainder by 60, so 425 gives 7 and 5. A total of zero or
     * less shows the no-data panel, but the values are still written.
     */
    private void setSleepValue(int totaltimes, int deepSleep, int lightSleep, int awake)
    {
        Log.d("DetailsDayView", "setSleepValue() enter totaltimes = " + totaltimes + ", deepSleep = " + deepSleep + ", lightSleep = " + lightSleep + ", awake = " + awake);

        if (totaltimes > 0)
        {
            this.noSleepDataLayout.setVisibility(8);
            this.sleepDataLayout.setVisibility(0);
        }
        else
        {
            this.noSleepDataLayout.setVisibility(0);
            this.sleepDataLayout.setVisibility(8);
        }

        this.sleepHourText.setText(String.valueOf(totaltimes / 60));
        this.sleepMinText.setText(String.valueOf(totaltimes % 60));

        setTimeValue(this.gridItemDeepSleep, deepSleep);
        setTimeValue(this.gridItemLightSleep, lightSleep);

        // In English or Chinese, the awake value is a plain count with a times unit. In other
        // languages it is shown as hours and minutes, which matches the awakeTimes versus
        // awakeMinutes choice in updateSleepData.
        if ((BOneUtil.isEnglish(this.activity)) || (BOneUtil.isChinese(this.activity)))
        {
            setTextValueWithUnit(this.gridItemAwake, String.valueOf(awake), R.string.details_sleep_data_awake_times);
        }
        else
        {
            setTimeValue(this.gridItemAwake, awake);
        }

        // BOneUtil computes the grade code from deep sleep and the total. setSleepQuality maps
        // that code to text and an icon.
        int quality = BOneUtil.getSleepQuality(deepSleep, totaltimes);
        setSleepQuality(quality);
    }

    /**
     * Builds a two-part value, the number followed by its localised unit string.
     */
    private void setTextValueWithUnit(GridItemView griditemView, String value, int unitResId)
    {
        String[] values = { value, getResources().getString(unitResId) };
        griditemView.setValue(values);
    }

    /**
     * Builds a four-part value from a count split by 60: hours, hour unit, remaining minutes,
     * minute unit. For example, 95 gives "1", hour unit, "35", minute unit.
     */
    private void setTimeValue(GridItemView griditemView, int times)
    {
        String[] values = { String.valueOf(times / 60), getResources().getString(R.string.details_sport_data_time_hour), String.valueOf(times % 60), getResources().getString(R.string.details_sport_data_time_min)};

        griditemView.setValue(values);
    }

    /**
     * Builds a single-part value with no unit, used for the sleep grade text.
     */
    private static void setTextValue(GridItemView griditemView, String value)
    {
        String[] values = { value };
        griditemView.setValue(values);
    }

    /**
     * true hides the default date and the today label with INVISIBLE (4), which keeps their space,
     * and shows the full date. false shows that pair again and removes the full date with GONE
     * (8).
     */
    private void showBigDate(boolean show)
    {
        Log.d("DetailsDayView", "showBigDate() enter show = " + show);

        if (show)
        {
            this.defaultDateText.setVisibility(4);
            this.todayText.setVisibility(4);
            this.displayDateText.setVisibility(0);
        }
        else
        {
            this.defaultDateText.setVisibility(0);
             this.todayText.setVisibility(0);
            this.displayDateText.setVisibility(8);
        }
    }

    /**
     * Does nothing in phone-step mode. Otherwise it shows the no-sleep panel, zeroes the totals
     * and stages, and sets the grade text and icon to no data.
     */
    private void resetDaySleepDetailsData()
    {
        Log.d("DetailsDayView", "resetDaySleepDetailsData() enter");

        if (!this.isPhoneStep)
        {
            this.noSleepDataLayout.setVisibility(0);
            this.sleepDataLayout.setVisibility(8);
            this.sleepHourText.setText("0");
            this.sleepMinText.setText("0");

            setTimeValue(this.gridItemDeepSleep, 0);
            setTimeValue(this.gridItemLightSleep, 0);

            if ((BOneUtil.isEnglish(this.activity)) || (BOneUtil.isChinese(this.activity)))
            {
                setTextValueWithUnit(this.gridItemAwake, "0", R.string.details_sleep_data_awake_times);
            }
            else
            {
                setTimeValue(this.gridItemAwake, 0);
            }

            setTextValue(this.gridItemSleepGrade, getResources().getString(R.string.details_sleep_grade_no_data));
            this.gridItemSleepGrade.setIcon(getResources().getDrawable(R.drawable.day_icon_no_data));
        }
    }

    /**
     * Returns the page date as year-month-day. Before resetDaySportData has set a date, it logs an
     * error and returns an empty string.
     */
    private String getCurrentDate()
    {
        String str = "";

        if (this.currentPageDate == null)
        {
            Log.e("DetailsDayView", "getCurrentDate() error, mCurrentPageDate=null ");
        }
        else
        {
            str = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(this.currentPageDate);
        }

        return str;
    }

    /**
     * This and the next three accessors only delegate to the activity, which holds the day list,
     * pager, format and list view.
     */
    final ArrayList<Date> getDateListDay()
    {
        return this.activity.getDates();
    }

    final ViewPager getDayViewPager()
    {
        return this.activity.getViewPager();
    }

    private SimpleDateFormat getFormatDetailsDay()
    {
        return this.activity.getDayFormat();
    }

    final DayListView getRecycleViewListDay()
    {
        return this.activity.getRecycleViewList();
    }

    /**
     * Returns the stored day's steps, or 0 when no SportData is held.
     */
    private int getSportSteps()
    {
        Log.d("DetailsDayView", "getSportSteps() mSportDatasTable=" + this.sportData);
        int steps = 0;

        if (this.sportData == null)
        {
            steps = 0;
        }
        else
        {
            steps = this.sportData.steps;
        }

        return steps;
    }

    /**
     * Returns the integer percentage of the user's goal that was met, truncated and not capped:
     * 4321 steps against 10000 gives 43, and 15000 gives 150. It returns 0 when there is no
     * target, the target value is not positive, no sport data is held, or the target type is none
     * of step, calorie or distance.
     */
    private int getSportTargetPercents()
    {
        Target target = TargetUtil.getTargetByUser(getContext(), BOneUtil.getUserID(getContext()));
        int percent = 0;

        if ((target != null) && (target.value > 0) && (this.sportData != null))
        {
            if (TargetType.Step.ordinal() == target.type)
            {
                percent = this.sportData.steps * 100 / target.value;
            }
            else if (TargetType.Calorie.ordinal() == target.type)
            {
                percent = this.sportData.calories * 100 / target.value;
            }
            else if (TargetType.Distance.ordinal() == target.type)
            {
                percent = this.sportData.distance * 100 / target.value;
            }
        }

        return percent;
    }

    /**
     * Code 0 means good, 1 normal and 2 bad. Any other code keeps the no-data text and icon loaded
     * at the start.
     */
    private void setSleepQuality(int quality)
    {
        String str = getResources().getString(R.string.details_sleep_grade_no_data);
        Drawable drawable = getResources().getDrawable(R.drawable.day_icon_no_data);

        if (quality == 0)
        {
            str = getResources().getString(R.string.details_sleep_grade_good);
            drawable = getResources().getDrawable(R.drawable.day_icon_sleep_grade_good);
        }
        else if (1 == quality)
        {
            str = getResources().getString(R.string.details_sleep_grade_normal);
            drawable = getResources().getDrawable(R.drawable.day_icon_sleep_grade_normal);
        }
        else if (2 == quality)
        {
            str = getResources().getString(R.string.details_sleep_grade_bad);
            drawable = getResources().getDrawable(R.drawable.day_icon_sleep_grade_bad);
        }

        setTextValue(this.gridItemSleepGrade, str);
        this.gridItemSleepGrade.setIcon(drawable);
    }

    /**
     * Always starts from the reset sleep state. Null data, a total of zero or less, or a null
     * detail from BOneUtil therefore all leave the no-data panel showing.
     */
    public final void updateSleepData(SleepData sleepData)
    {
        Log.d("DetailsDayView", "showSleepData() enter");

        if (!this.isPhoneStep)
        {
            resetDaySleepDetailsData();

            if (sleepData != null)
            {
                int totaltimes = sleepData.totalTime;

                if (totaltimes > 0)
                {
                	int deepSleep = sleepData.deepSleep;
                    int lightSleep = sleepData.lightSleep;
                    // The detail supplies the diagram data and both awake forms. The diagram and
                    // the figures are updated only when the detail is non-null.
                    SleepDetail sleepDetail = BOneUtil.resetSleepDetailData(sleepData);

                    if (sleepDetail != null)
                    {
                        this.sleepDiagramView.setValueSleep(sleepDetail.detailData);

                        if ((BOneUtil.isEnglish(this.activity)) || (BOneUtil.isChinese(this.activity)))
                        {
                            setSleepValue(totaltimes, deepSleep, lightSleep, sleepDetail.awakeTimes);
                        }
                        else
                        {
                            setSleepValue(totaltimes, deepSleep, lightSleep, sleepDetail.awakeMinutes);
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the data even when it is null. In that case nothing on screen changes, and
     * getSportSteps then returns 0.
     */
    public final void updateSportData(SportData data)
    {
        Log.d("DetailsDayView", "onSportReceivedData() enter");
        this.sportData = data;

        if (this.sportData != null)
        {
            // Replaces each "-1" substring in the comma-separated list with "0" before parsing, so
            // those entries add nothing to the sums.
            this.sportData.valueList = this.sportData.valueList.replace("-1", "0");
            String[] values = this.sportData.valueList.split(",");
            float[] hourlyValues = new float[24];
            float maxValue = 0.0F;

            // every six consecutive values add up to one hour
            for (int index = 0; index < values.length; index += 6)
            {
                // Entries index to index+5 are summed into slot index/6; for example, entries 6 to
                // 11 fill slot 1. The list length must be a multiple of six and at most 144 so
                // that every read and slot stays in range.
                hourlyValues[(index / 6)] = (BOneUtil.getFloat(values[index]) + BOneUtil.getFloat(values[(index + 1)]) + BOneUtil.getFloat(values[(index + 2)]) + BOneUtil.getFloat(values[(index + 3)]) + BOneUtil.getFloat(values[(index + 4)]) + BOneUtil.getFloat(values[(index + 5)]));
            }
            
            // The largest hourly total becomes the diagram's scale. If every total is zero or
            // less, maxValue stays 0.
            for (int index = 0; index < hourlyValues.length; index++)
            {
                if (hourlyValues[index] > maxValue)
                    maxValue = hourlyValues[index];
            }
            
            this.sportDiagramView.setValue(hourlyValues, maxValue);

            int steps = this.sportData.steps;
            int distance = this.sportData.distance;
            int calories = this.sportData.calories;
            int totaltime = this.sportData.totalTime;

            Log.d("DetailsDayView", "setValue() enter steps = " + steps + ", distance = " + distance + ", calories = " + calories + ", totaltime = " + totaltime);

            // Zero steps shows the no-data panel instead of the diagram, even though the diagram
            // has just been given the hourly values.
            if (steps == 0)
            {
                this.noSportDataLayout.setVisibility(0);
                this.sportDiagramLayout.setVisibility(8);
            }
            else
            {
                this.noSportDataLayout.setVisibility(8);
                this.sportDiagramLayout.setVisibility(0);
            }

            this.totalStepsText.setText(String.valueOf(steps));
            this.dayStepsText.setText(BOneUtil.getStepsForMultiLanguages(this.activity, steps));
            setTimeValue(this.mGridItemExerciseTime, totaltime);

            // Allows at most two fraction digits in the default locale, so grouping follows the
            // device language. Calories are an int, so they print without decimals.
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(2);

            String formatted = numberFormat.format(calories);
            setTextValueWithUnit(this.gridItemBurnedEnergy, formatted, R.string.details_sport_data_cal);

            // Uses the same unit rule as the reset: 0 for miles, 1 for kilometres. Any other value
            // leaves the distance item unchanged.
            switch (BOneUtil.getUnitType(getContext().getApplicationContext()))
            {
                case 0:
                	formatted = numberFormat.format(UnitConverter.toMiles(distance));
                	setTextValueWithUnit(this.gridItemSportDistance, formatted, R.string.details_sport_data_dis_mile);
                	break;
                case 1:
                	formatted = numberFormat.format(UnitConverter.toKilometers(distance));
                	setTextValueWithUnit(this.gridItemSportDistance, formatted, R.string.details_sport_data_dis_km);
                	break;
            }

            Log.d("DetailsDayView", "getGoalPercent() enter step = " + steps + ", calorie = " + calories);
            NumberFormat percentFormat = NumberFormat.getInstance();
            String strPercent;
            percentFormat.setMaximumFractionDigits(2);
            float per;

              // The goal comes from ProfileProvider for the current user. Without a goal, steps
              // are measured against SetGoalActivity.defaultTarget.
              Target target = new ProfileProvider(getContext()).getTarget(BOneUtil.getUserID(getContext()));
              if (target != null)  {
                  int targetValue = target.value;
                  Log.d("DetailsDayView", "targetValue = " + targetValue);
                  int targetType = target.type;
                  Log.d("DetailsDayView", "targetType = " + targetType);
                  
                  // A calorie target is measured against calories and a distance target against
                  // distance; every other target type is measured against steps.
                  if (TargetType.Calorie.ordinal() == targetType) {
                          per = 1.0F * calories / targetValue;
                  } else if (TargetType.Distance.ordinal() == targetType) {
                          per = 1.0F * distance / targetValue;
                  } else {
                          per = 1.0F * steps / targetValue;
                  }
              } else {
                    per = 1.0F * steps / SetGoalActivity.defaultTarget;
              }
              Log.d("DetailsDayView", "per = " + per);
              // Any result at or above the goal shows "100". Below it, 7500 of 10000 steps gives
              // 0.75, which is shown as 75.
              if (per >= 1.0F) {
                      strPercent = "100";
              } else {
                      strPercent = percentFormat.format(per * 100.0F);
              }

              Log.d("DetailsDayView", "percent = " + strPercent);
            setTextValueWithUnit(this.gridItemSportPercent, strPercent, R.string.details_sport_data_percent);
        }
    }

    /**
     * Prepares the page for a date: it schedules a scroll, resets both halves, then sets the date
     * labels and the sleep diagram's edge dates. Sport and sleep values must be applied after this
     * call, because it zeroes them.
     */
    public final void resetDaySportData(Date date)
    {
        Log.d("DetailsDayView", "resetDaySportData() enter");

        boolean showSleepData = this.activity.isShowSleep;
        Log.d("DetailsDayView", "showSleepData() isShowSleepData " + showSleepData);

        if (!this.isPhoneStep)
        {
            if (showSleepData)
            {
                // Only when the sleep sections exist, the activity's isShowSleep picks
                // ScrollToSleepTask or ScrollToSportTask. The task is posted on the scroll view to
                // run 1200 ms later.
                this.scrollView.postDelayed(new ScrollToSleepTask(this), 1200L);
            }
            else
            {
              this.scrollView.postDelayed(new ScrollToSportTask(this), 1200L);
            }
        }

        Log.d("DetailsDayView", "resetBandMainView: mLoadingData = " + this.loadingData);
        // Restores the spinner from loadingData, replacing any state set through
        // setAutoSyncVisible.
        int visibility = this.loadingData ? 0 : 8;
        this.loadingProgressBar.setVisibility(visibility);
        resetDaySportDetailsData();
        resetDaySleepDetailsData();
        Log.d("DetailsDayView", "updateDisplayDate() enter date = " + date);
        this.defaultDateText.setText(getFormatDetailsDay().format(date));
        // The next-day arrow is disabled on today's page, so the next-day branch of onClick is not
        // reachable from there.
        this.mPageRight.setEnabled(!DateUtil.isToday(date));
        this.currentPageDate = date;

        // Today and yesterday show the default date with a word label. Any other day shows only
        // the full formatted date.
        if (DateUtil.isToday(date))
        {
            showBigDate(false);
            this.todayText.setText(getResources().getString(R.string.details_date_today));
        }
        else if (DateUtil.isYesterday(date))
        {
            showBigDate(false);
            this.todayText.setText(getResources().getString(R.string.details_date_yesterday));
        }
        else
        {
            showBigDate(true);
            this.displayDateText.setText(getFormatDetailsDay().format(date));
        }

        long lCurrentTimeDay = date.getTime();
        Log.d("DetailsDayView", "updateDate() enter lCurrentTimeDay = " + lCurrentTimeDay);
        // The diagram spans from the previous day to this one, both shown as month/day. The
        // previous day is found by subtracting a fixed 86400000 ms from the page time.
        String str1 = SHORT_DATE_FORMAT.format(Long.valueOf(lCurrentTimeDay - 86400000L));
        String str2 = SHORT_DATE_FORMAT.format(Long.valueOf(lCurrentTimeDay));
        this.sleepDiagramView.setLeftDate(str1);
        this.sleepDiagramView.setRightDate(str2);
      }
    public long getCurrentTime() {
        return this.activity.getSelectedTime();
    }

    @Override
    public void onClick(View view)
    {
        // Either arrow moves the activity's selected time by exactly one day first, then moves the
        // pager one item without smooth scrolling.
        int id = view.getId();
        
        long lCurrentTimeDay = 0L;
        
        
        if (R.id.imageView_next_day == id)
        {
            Log.d("DetailsDayView", "onClick() id=imageView_next_day");
            Log.d("DetailsDayView", "nextDay() enter");
            lCurrentTimeDay = getCurrentTime() + 86400000L;
            setCurrentTime(lCurrentTimeDay);
            Log.d("DetailsDayView", "nextDay() lCurrentTime = " + new Date(lCurrentTimeDay));
            // Without a pager, only the selected time changes.
            if (getDayViewPager() != null)
            {
                int currentItem = getDayViewPager().getCurrentItem();

                getDayViewPager().setCurrentItem(currentItem + 1, false);
            }
            
        }
        else if (R.id.imageView_last_day == id)
        {
            Log.d("DetailsDayView", "onClick() id=imageView_last_day");
            Log.d("DetailsDayView", "nextDay() enter");
            lCurrentTimeDay = getCurrentTime() - 86400000L;
            setCurrentTime(lCurrentTimeDay);

            Log.d("DetailsDayView", "preDay() lCurrentTime = " + new Date(lCurrentTimeDay));

            if (getDayViewPager() != null)
            {
                int currentItem = getDayViewPager().getCurrentItem();

                getDayViewPager().setCurrentItem(currentItem - 1, false);
            }
        }
    }

    public void setAutoSyncVisible(boolean visible)
  {
    Log.d("DetailsDayView", "setAutoSyncVisible: visible = " + visible);
    // Changes the spinner without touching loadingData, so the next resetDaySportData sets it back
    // to the recorded loading state.
    this.loadingProgressBar.setVisibility(visible ? 0 : 8);
  }

    public void setCurrentTime(long time) {
        this.activity.setSelectedTime(time);
    }

    public void setLoadingIconVisible(boolean visible)
  {
    Log.d("DetailsDayView", "setLoadingIconVisible: visible = " + visible);
    // Records the loading state as well as showing it, so resetDaySportData can restore the
    // spinner on each page change.
    this.loadingData = visible;
    this.loadingProgressBar.setVisibility(visible ? 0 : 8);
  }
    
}
