/*
 * Draws a month of daily activity totals as a bar chart of steps or calories, with an optional
 * line of points for one sub-activity, a dashed goal line and a highlighted daily maximum.
 * updateData clears the cached geometry, stores the records, converts every day into pixel
 * rectangles and points through valueToY, and then asks the attached MonthDetailFragment to
 * refresh its icons and summary. onDraw reads only those cached lists plus the sportType
 * selection, which selectSportType changes through updateType. Layout sizes come from dimension
 * resources and are mostly multiplied once in init by the ratio of display width to a reference
 * width. freeze hides everything except the axis and date labels until unfreeze runs, which
 * updateData does.
 */
package com.huawei.bone.view.details;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.bone.R;
import com.huawei.bone.provider.SportData;
import com.huawei.bone.ui.details.MonthDetailFragment;
import com.huawei.common.util.DateUtil;
import com.huawei.common.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Monthly sport chart view.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class DetailMonthSportView extends View {


    /**
     * Pixel sizes of the chart layout, read by loadDimensions; scaleDimensions then multiplies the
     * horizontal offsets and lengths and textSize by screenScale, while vertical values such as
     * linearBottom and linearMaxHeight stay as loaded.
     */
    private int linearStartOffset;
    private int linearTotalLength;
    private int linearBottom;
    private int linearWidth;
    private int linearMaxHeight;
    private int baseTextSize;
    private int recWidth;
    private int recStartOffset;
    private int recDivider;
    private int numberLength;
    private int numberHeight;
    private int numberSpacer;
    private int numberTopSpacer;
    private int textSize;
    private int targetTop;
    private int targetLeft;
    private int circleRadius;
    private int circleRadius2;
    private int circleRadius3;
    private int circleStrokeWidth;
    /**
     * Display width divided by the reference width resource; it must be set before scaleDimensions
     * runs.
     */
    private float screenScale;



    private Context context;
    /**
     * Combined selection, kept by updateType as majorType plus subType, e.g. 20 + 2 = 22; values
     * of 20 and above pick the step series, values below 20 pick the calorie series.
     */
    public int sportType;
    private int majorType;
    private int subType;
    private int daysInMonth;
    /**
     * Vertical scale caps: valueToY scales against these unless the month's maximum exceeds them.
     */
    private int stepsLimit;
    private int kcalLimit;
    /**
     * Per-series maxima of the current records; replaced by a fresh instance on each buildPoints
     * call with non-null data.
     */
    private MaxValues maxValues;
    /**
     * Goals drawn as the dashed line and its label; taken from the fragment with fallbacks when it
     * reports 0.
     */
    private int stepsGoal;
    private int kcalGoal;
    /**
     * Index of the day with the largest total, -1 until getMaxCountString has scanned the records.
     */
    private int maxStepIndex;
    private int maxKcalIndex;
    /**
     * Records of the shown month; updateData replaces it only when given a non-null list, so a
     * null update keeps the previous records.
     */
    private ArrayList<SportData> records;
    /**
     * Cached geometry, one entry per day in record order; the seven point lists are filled only
     * for the device codes checked in buildPoints and stay empty otherwise.
     */
    private List<Rect> stepRects;
    private List<Point> walkKcalPoints;
    private List<Point> runKcalPoints;
    private List<Point> climbKcalPoints;
    private List<Rect> kcalRects;
    private List<Point> walkStepPoints;
    private List<Point> runStepPoints;
    private List<Point> cyclingStepPoints;
    private List<Point> climbStepPoints;
    private MonthDetailFragment monthFragment;
    /**
     * Last rectangle or point built in buildPoints; onDraw reads the lists, not these.
     */
    private Rect currentStepRect;
    private Rect currentKcalRect;
    private Point currentWalkKcalPoint;
    private Point currentRunKcalPoint;
    private Point currentClimbKcalPoint;
    private Point currentClimbStepPoint;
    private Point currentWalkStepPoint;
    private Point currentRunStepPoint;
    private Point currentCyclingStepPoint;


    /**
     * When set, onDraw draws only the baseline and date labels.
     */
    private boolean frozen;
    /**
     * Set when updateData received null; hides the goal line and shows the no-data message.
     */
    private boolean hasNoData;

    /**
     * Both constructors keep the context for resource lookups and run init, which must finish
     * before the first draw because onDraw reads the lists and dimensions it sets up.
     */
    public DetailMonthSportView(Context context, AttributeSet atr) {
        super(context);
        this.context = context;
        init();
    }

    public DetailMonthSportView(Context context, AttributeSet attr, int defStyle) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * The fragment is needed for icon and summary updates; while it is null, applyIconStates does
     * nothing, including the invalidate it would otherwise trigger.
     */
    public void setMonthDetailSportFragment(MonthDetailFragment mDetailFragment) {
        monthFragment = mDetailFragment;
    }

    /**
     * Order matters: the lists must exist before any update, initScale must run before
     * scaleDimensions, and loadDimensions must run before scaleDimensions or the scaled values
     * would be overwritten with unscaled ones.
     */
    public void init() {

        records = new ArrayList<SportData>();
        stepRects = new ArrayList<Rect>();
        walkKcalPoints = new ArrayList<Point>();
        runKcalPoints = new ArrayList<Point>();
        climbKcalPoints = new ArrayList<Point>();
        kcalRects = new ArrayList<Rect>();
        walkStepPoints = new ArrayList<Point>();
        runStepPoints = new ArrayList<Point>();
        cyclingStepPoints = new ArrayList<Point>();
        climbStepPoints = new ArrayList<Point>();
        initDefaults();
        initScale();
        loadDimensions();
        scaleDimensions();
        resetState();
    }

    /**
     * Reads raw pixel sizes; calling it again without scaleDimensions afterwards leaves the
     * horizontal sizes unscaled.
     */
    public void loadDimensions() {
        linearStartOffset =
                context.getResources().getDimensionPixelSize(R.dimen.linear_start_offset);
        linearTotalLength =
                context.getResources().getDimensionPixelSize(R.dimen.linear_total_length);
        linearBottom = context.getResources().getDimensionPixelSize(R.dimen.linear_bottom);
        linearWidth = context.getResources().getDimensionPixelSize(R.dimen.linear_width);
        linearMaxHeight =
                context.getResources().getDimensionPixelSize(R.dimen.linear_max_height);
        baseTextSize =
                context.getResources().getDimensionPixelSize(R.dimen.monthsleepdiagram_base_textsize);
        recWidth = context.getResources().getDimensionPixelSize(R.dimen.rec_width);
        recStartOffset =
                context.getResources().getDimensionPixelSize(R.dimen.rec_start_offset);
        recDivider = context.getResources().getDimensionPixelSize(R.dimen.rec_divider);
        numberLength =
                context.getResources().getDimensionPixelSize(R.dimen.number_len);
        numberHeight =
                context.getResources().getDimensionPixelSize(R.dimen.number_height);
        numberSpacer =
                context.getResources().getDimensionPixelSize(R.dimen.number_spacer);
        numberTopSpacer =
                context.getResources().getDimensionPixelSize(R.dimen.number_top_spacer);
        textSize = context.getResources().getDimensionPixelSize(R.dimen.text_size);
        targetTop = context.getResources().getDimensionPixelSize(R.dimen.mubiao_top);
        targetLeft = context.getResources().getDimensionPixelSize(R.dimen.mubiao_left);
        circleRadius = context.getResources().getDimensionPixelSize(R.dimen.monthsleepdiagram_circle_r);
        circleRadius2 = context.getResources().getDimensionPixelSize(R.dimen.monthsleepdiagram_circle_r2);
        circleRadius3 = context.getResources().getDimensionPixelSize(R.dimen.monthsleepdiagram_circle_r3);
        circleStrokeWidth = context.getResources().getDimensionPixelSize(R.dimen.monthsleepdiagram_circle_stroke);

    }

    /**
     * Each compound multiply truncates back to int, e.g. recWidth 10 with screenScale 1.5 becomes
     * 15, and 7 with 1.5 becomes 10.
     */
    public void scaleDimensions() {
        linearStartOffset *= screenScale;
        linearTotalLength *= screenScale;
        linearWidth *= screenScale;
        recWidth *= screenScale;
        recStartOffset *= screenScale;
        numberLength *= screenScale;
        numberSpacer *= screenScale;
        targetLeft *= screenScale;
        textSize *= screenScale;
    }

    /**
     * Ratio of the display width to viewSize, e.g. 1080 / 720 = 1.5; viewSize must not be 0.
     */
    public float screenRatio(int viewSize) {
        return (float) getResources().getDisplayMetrics().widthPixels / (float) viewSize;
    }


    public void initScale() {
        screenScale = screenRatio(context.getResources().getDimensionPixelSize(R.dimen.monthsportdiagram_rect_width));
    }

    /**
     * Goals fall back to 10000 steps and 333 kcal when the fragment reports 0.
     */
    private void initDefaults() {
        stepsLimit = 20000;
        kcalLimit = 667;
        maxValues = new MaxValues(this);
        stepsGoal = MonthDetailFragment.getStepsGoal() == 0 ? 10000 : MonthDetailFragment.getStepsGoal();
        kcalGoal = MonthDetailFragment.getCaloriesGoal() == 0 ? 333 : MonthDetailFragment.getCaloriesGoal();

    }

    /**
     * Maps a value to a canvas Y; type 1 is steps, type 2 is calories, any other type returns 0.
     * When the month's max exceeds the cap, values scale against max; otherwise they are clamped
     * to the cap and scale against it. Example with linearBottom 300 and linearMaxHeight 200:
     * 10000 steps with max 15000 gives 300 - 200 * 10000 / 20000 = 200; with max 40000 it gives
     * 300 - 200 * 10000 / 40000 = 250.
     */
    public int valueToY(int month, int type, int max) {
        int y = 0;

        if (type == 1) {
            if (max > stepsLimit) {
                y = linearBottom - (linearMaxHeight * month) / max;
            } else {
                int tempStep = month > stepsLimit ? stepsLimit : month;
                y = linearBottom - (linearMaxHeight * tempStep) / stepsLimit;
            }
        } else if (type == 2) {
            if (max > kcalLimit) {
                y = linearBottom - (linearMaxHeight * month) / max;
            } else {
                int tempKcal = month > kcalLimit ? kcalLimit : month;
                y = linearBottom - (linearMaxHeight * tempKcal) / kcalLimit;
            }
        }

        return y;
    }

    /**
     * Draw order sets layering: baseline and goal line first, then bars, the maximum marker, and
     * the point series on top.
     */
    @Override
    public void onDraw(Canvas canvas) {
        drawBaseline(canvas, linearStartOffset, linearBottom, linearStartOffset + linearTotalLength, linearBottom);
        drawDateLabels(canvas);
        if (!frozen) {
            if (!hasNoData) {
                // The dashed goal line spans the full axis width at the Y from computeExpectedY.
                int expectY = computeExpectedY(sportType);
                int startX = linearStartOffset;
                int endX = linearStartOffset;
                drawDashedLine(startX, expectY, endX + linearTotalLength, expectY, linearWidth, linearWidth, canvas);
                drawExpectLabel(canvas);
            }
            drawBars(canvas);
            drawMaxStepMarker(canvas);
            drawPointSeries(canvas);
            if (hasNoData) {
                drawNoDataText(canvas);
            }
        }

    }

    /**
     * The line always spans linearStartOffset to linearStartOffset + linearTotalLength at
     * linearBottom, taken from fields rather than the coordinate arguments.
     */
    public void drawBaseline(Canvas canvas, int x1, int y1, int x2, int y2) {
        Paint paint = new Paint();
        int startX = linearStartOffset;
        int startY = linearBottom;
        int endX = linearStartOffset + linearTotalLength;
        int endY = linearBottom;
        paint.setAntiAlias(true);
        paint.setColor(Color.GRAY);
        paint.setAlpha(60);

        paint.setStrokeWidth(3);
        canvas.drawLine(startX, startY, endX, endY, paint);
    }

    /**
     * Alternates a grey segment of width pixels with a transparent segment of spacer pixels along
     * X, clipping the last one to endX; e.g. 0 to 25 with width 10 and spacer 10 draws grey 0-10,
     * clear 10-20, grey 20-25. The paint is reused, so each branch resets the colour it needs.
     */
    public void drawDashedLine(int startX, int startY, int endX, int endY, int width, int spacer, Canvas canvas) {
        Paint paint = null;
        boolean isFull = true;

        paint = new Paint();
        int subWidth = 0;

        while (startX < endX) {
            if (isFull) {
                paint.setColor(Color.GRAY);
                paint.setAlpha(60);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1);
                subWidth = width;
                isFull = false;
            } else {
                paint.setColor(Color.TRANSPARENT);
                subWidth = spacer;
                isFull = true;
            }

            if (subWidth > endX - startX) {
                subWidth = endX - startX;
            }

            canvas.drawLine(startX, startY, startX + subWidth, endY, paint);
            startX += subWidth;
        }
    }

    /**
     * Clearing first also unfreezes the view; icons, summary and redraw follow only after the
     * geometry is rebuilt, because applyIconStates invalidates the view.
     */
    public void updateData(ArrayList<SportData> sleeps, int monthDays, String semonth) {
        clearLists();
        setMonthDays(monthDays);

        if (sleeps != null) {
            records = sleeps;
        }

        // The argument, not records, is passed on, so a null update marks the view as having no
        // data even though the previous records are kept.
        buildPoints(sleeps, semonth);
        applyIconStates(monthFragment);
    }


    /**
     * Redraws right away so the chart collapses to the axis and date labels; unfreeze does not
     * redraw by itself.
     */
    public void freeze() {
        frozen = true;
        invalidate();
    }

    public void unfreeze() {
        frozen = false;
    }

    /**
     * A changed selection redraws through applyIconStates, which redraws only when a fragment is
     * given and records is not empty; an unchanged selection just redraws.
     */
    public void selectSportType(int sportt, MonthDetailFragment mDetailFragment) {
        boolean changed = updateType(sportt);
        if (changed) {
            applyIconStates(mDetailFragment);
        } else {
            invalidate();
        }
    }

    /**
     * Icon states are touched only for the listed device codes; the summary is computed and shown
     * for any device type as long as records is not empty.
     */
    private void applyIconStates(MonthDetailFragment mDetailFragment) {
        if ((mDetailFragment != null) && (records.size() > 0)) {
            if (mDetailFragment.deviceType.equals("B0") || mDetailFragment.deviceType.equals("B2") || mDetailFragment.deviceType.equals("W1") || mDetailFragment.deviceType.equals("N1") || mDetailFragment.deviceType.equals("B3")) {
                // Plain calorie view: every icon gets its first drawable and cycling is shown,
                // enabled and fully opaque.
                if (sportType == 10) {
                    mDetailFragment.walkIcon.setBackgroundResource(R.drawable.icon_walk_01);
                    mDetailFragment.runIcon.setBackgroundResource(R.drawable.icon_run_01);
                    mDetailFragment.climbIcon.setBackgroundResource(R.drawable.icon_climb_01);
                    mDetailFragment.cyclingIcon.setVisibility(View.VISIBLE);
                    mDetailFragment.cyclingIcon.setBackgroundResource(R.drawable.icon_cycling_01);
                    mDetailFragment.cyclingIcon.setClickable(true);
                    mDetailFragment.cyclingIcon.getBackground().setAlpha(255);
                } else if (sportType > 10 && sportType < 20) {
                    mDetailFragment.cyclingIcon.setVisibility(View.VISIBLE);
                    mDetailFragment.cyclingIcon.getBackground().setAlpha(255);
                    mDetailFragment.cyclingIcon.setClickable(true);
                    if (sportType == 14) {
                        mDetailFragment.cyclingIcon.setBackgroundResource(R.drawable.icon_cycling_02);
                    }

                } else if (sportType == 20) {
                    mDetailFragment.walkIcon.setBackgroundResource(R.drawable.icon_walk_01);
                    mDetailFragment.runIcon.setBackgroundResource(R.drawable.icon_run_01);
                    mDetailFragment.climbIcon.setBackgroundResource(R.drawable.icon_climb_01);
                    mDetailFragment.cyclingIcon.setVisibility(View.GONE);
                    mDetailFragment.cyclingIcon.setBackgroundResource(R.drawable.icon_cycling_01);
                    mDetailFragment.cyclingIcon.getBackground().setAlpha(100);
                    mDetailFragment.cyclingIcon.setClickable(false);
                } else if (sportType > 20) {

                    mDetailFragment.cyclingIcon.setVisibility(View.GONE);
                    mDetailFragment.cyclingIcon.setBackgroundResource(R.drawable.icon_cycling_01);
                    mDetailFragment.cyclingIcon.getBackground().setAlpha(100);
                    mDetailFragment.cyclingIcon.setClickable(false);
                }
            }

            // The summary is computed from the whole records list, not only the selected series.
            int[] January_Start_Positions = mDetailFragment.computeSummary(records);
            mDetailFragment.showSummary(records, January_Start_Positions);

            invalidate();
        }
    }

    /**
     * Returns true when sportType changed. A value of 10 or more replaces majorType, a smaller
     * value replaces subType, and picking the current subType again clears it. Trace from 20/0:
     * updateType(1) gives 21, updateType(10) then gives 21 + 10 - 20 = 11, updateType(1) again
     * gives 10; picking the current majorType changes nothing and returns false.
     */
    public boolean updateType(int sportt) {
        boolean changed = false;

        if (sportt != majorType) {
            if (sportt == subType) {
                sportType -= sportt;
                subType = 0;
                changed = true;
            } else {

                if (sportt < 10) {
                    sportType += sportt - subType;
                    subType = sportt;
                } else {
                    sportType += sportt - majorType;
                    majorType = sportt;
                }

                changed = true;
            }
        }

        return changed;
    }

    /**
     * Starts in the step view with no sub-activity, 30 day columns and no known maximum.
     */
    public void resetState() {
        majorType = 20;
        subType = 0;
        sportType = 20;
        daysInMonth = 30;
        maxStepIndex = -1;
        maxKcalIndex = -1;
        hasNoData = false;
    }


    /**
     * Lists are cleared rather than replaced, so the references held by the fields stay valid.
     */
    private void clearLists() {
        unfreeze();
        kcalRects.clear();
        cyclingStepPoints.clear();
        climbStepPoints.clear();
        runStepPoints.clear();
        walkStepPoints.clear();
        stepRects.clear();
        walkKcalPoints.clear();
        runKcalPoints.clear();
        climbKcalPoints.clear();
    }

    /**
     * Column X for day j is j * (recDivider + recWidth) + recStartOffset; with offset 20, width 10
     * and divider 6, day index 2 spans 52 to 62 with centre 57. An empty list leaves hasNoData
     * false but builds nothing, so only the goal line and axis draw.
     */
    public void buildPoints(ArrayList<SportData> sleeps, String semonth) {
        if (sleeps == null) {
            hasNoData = true;
        } else {
            hasNoData = false;
            maxValues = computeMaxValues(sleeps);
            for (int j = 0; j < sleeps.size(); j++) {

                int startX =
                        (j * (recDivider + recWidth)) + recStartOffset;
                int endX = startX + recWidth;
                int endY = linearBottom;
                // Step and calorie bars share each column and both rest on linearBottom; their
                // tops come from valueToY with the month's step or calorie maximum.
                int startY = valueToY(sleeps.get(j).steps, 1, maxValues.getMaxSteps());
                currentStepRect = new Rect(startX, startY, endX, endY);
                stepRects.add(currentStepRect);
                startY = valueToY(sleeps.get(j).calories, 2, maxValues.getMaxCalories());
                currentKcalRect = new Rect(startX, startY, endX, endY);
                kcalRects.add(currentKcalRect);

                // Only these device codes get point series; for other codes the seven point lists
                // stay empty.
                if ("B2".equals(semonth) || "B0".equals(semonth) || "W1".equals(semonth) || "N1".equals(semonth) || "B3".equals(semonth)) {
                    // The walk, run and climb step values are stored in the lists named with Kcal
                    // and scaled against the total step maximum, so points share the bars' scale.
                    currentWalkKcalPoint = new Point((startX + endX) / 2, valueToY(sleeps.get(j).walkSteps, 1, maxValues.getMaxSteps()));
                    walkKcalPoints.add(currentWalkKcalPoint);
                    currentRunKcalPoint = new Point((startX + endX) / 2, valueToY(sleeps.get(j).runSteps, 1, maxValues.getMaxSteps()));
                    runKcalPoints.add(currentRunKcalPoint);
                    currentClimbKcalPoint = new Point((startX + endX) / 2, valueToY(sleeps.get(j).climbSteps, 1, maxValues.getMaxSteps()));
                    climbKcalPoints.add(currentClimbKcalPoint);
                    // The walk, run, cycling and climb calorie values are stored in the lists
                    // named with Step and scaled against the total calorie maximum.
                    currentWalkStepPoint = new Point((startX + endX) / 2, valueToY(sleeps.get(j).walkCalories, 2, maxValues.getMaxCalories()));

                    walkStepPoints.add(currentWalkStepPoint);
                    currentRunStepPoint = new Point((startX + endX) / 2, valueToY(sleeps.get(j).runCalories, 2, maxValues.getMaxCalories()));

                    runStepPoints.add(currentRunStepPoint);
                    currentCyclingStepPoint = new Point((startX + endX) / 2, valueToY(sleeps.get(j).cyclingCalories, 2, maxValues.getMaxCalories()));

                    cyclingStepPoints.add(currentCyclingStepPoint);
                    currentClimbStepPoint = new Point((startX + endX) / 2, valueToY(sleeps.get(j).climbCalories, 2, maxValues.getMaxCalories()));

                    climbStepPoints.add(currentClimbStepPoint);


                }

            }
        }

    }

    /**
     * Values of 20 and above give the step goal, anything lower the calorie goal.
     */
    public String getGoalText(int sportt) {
        String target;


        if (sportt >= 20) {
            target = String.valueOf(stepsGoal);
        } else {
            target = String.valueOf(kcalGoal);
        }

        return target;
    }

    /**
     * Returns null when records is empty. As a side effect it stores the index of the first day
     * holding the maximum, which getMaxRecord reads, so it must run before that call; e.g. steps
     * 500, 900, 900 give index 1 because the comparison is strict.
     */
    public String getMaxCountString() {
        String str = null;

        if ((records != null) && (records.size() != 0)) {
            int tempStepMaximum = 0;
            int tempKcalMaximum = 0;
            if (sportType >= 20) {
                tempStepMaximum = records.get(0).steps;
                maxStepIndex = 0;
                for (int i = 1; i < records.size(); i++) {
                    if (tempStepMaximum < records.get(i).steps) {
                        tempStepMaximum = records.get(i).steps;
                        maxStepIndex = i;
                    }
                }

                // The steps value also picks the plural form of the unit string.
                str =
                        getResources().getQuantityString(R.plurals.steps_format_unit, tempStepMaximum,
                                DateUtil.formatNumber(tempStepMaximum));
            } else {
                tempKcalMaximum = records.get(0).calories;
                maxKcalIndex = 0;
                for (int i = 1; i < records.size(); i++) {
                    if (tempKcalMaximum < records.get(i).calories) {
                        tempKcalMaximum = records.get(i).calories;
                        maxKcalIndex = i;
                    }
                }

                str =
                        String.format(getResources()
                                .getString(R.string.kcal_format_unit),
                                DateUtil.formatNumber(tempKcalMaximum));
            }


        }

        return str;
    }

    /**
     * Returns {day index, value} of the largest entry in the sub-activity series matching
     * sportType (21, 22, 23 for steps; 11, 12, 13, 14 for calories), first day winning on ties.
     * For any other sportType the array stays {0, 0}, or {-1, 0} when records is empty.
     */
    public int[] getMaxPoint() {
        int[] maxWalkKcalPoints = new int[2];
        if (records.size() == 0) {
            maxWalkKcalPoints[0] = -1;
            maxWalkKcalPoints[1] = 0;
        }
        if (sportType == 21) {
            maxWalkKcalPoints[1] = records.get(0).walkSteps;
            maxWalkKcalPoints[0] = 0;
            for (int i = 1; i < records.size(); i++) {
                if (maxWalkKcalPoints[1] < records.get(i).walkSteps) {
                    maxWalkKcalPoints[1] = records.get(i).walkSteps;
                    maxWalkKcalPoints[0] = i;

                }
            }
        } else if (sportType == 11) {
            maxWalkKcalPoints[1] = records.get(0).walkCalories;
            maxWalkKcalPoints[0] = 0;
            for (int i = 1; i < records.size(); i++) {
                if (maxWalkKcalPoints[1] < records.get(i).walkCalories) {
                    maxWalkKcalPoints[1] = records.get(i).walkCalories;
                    maxWalkKcalPoints[0] = i;
                }
            }
        } else if (sportType == 22) {
            maxWalkKcalPoints[1] = records.get(0).runSteps;
            maxWalkKcalPoints[0] = 0;
            for (int i = 1; i < records.size(); i++) {
                if (maxWalkKcalPoints[1] < records.get(i).runSteps) {
                    maxWalkKcalPoints[1] = records.get(i).runSteps;
                    maxWalkKcalPoints[0] = i;
                }
            }
        } else if (sportType == 23) {
            maxWalkKcalPoints[1] = records.get(0).climbSteps;
            maxWalkKcalPoints[0] = 0;
            for (int i = 1; i < records.size(); i++) {
                if (maxWalkKcalPoints[1] < records.get(i).climbSteps) {
                    maxWalkKcalPoints[1] = records.get(i).climbSteps;
                    maxWalkKcalPoints[0] = i;
                }
            }
        } else if (sportType == 12) {
            maxWalkKcalPoints[1] = records.get(0).runCalories;
            maxWalkKcalPoints[0] = 0;
            for (int i = 1; i < records.size(); i++) {
                if (maxWalkKcalPoints[1] < records.get(i).runCalories) {
                    maxWalkKcalPoints[1] = records.get(i).runCalories;
                    maxWalkKcalPoints[0] = i;
                }
            }
        } else if (sportType == 14) {
            maxWalkKcalPoints[1] = records.get(0).cyclingCalories;
            maxWalkKcalPoints[0] = 0;
            for (int i = 1; i < records.size(); i++) {
                if (maxWalkKcalPoints[1] < records.get(i).cyclingCalories) {
                    maxWalkKcalPoints[1] = records.get(i).cyclingCalories;
                    maxWalkKcalPoints[0] = i;
                }
            }
        } else if (sportType == 13) {
            maxWalkKcalPoints[1] = records.get(0).climbCalories;
            maxWalkKcalPoints[0] = 0;
            for (int i = 1; i < records.size(); i++) {
                if (maxWalkKcalPoints[1] < records.get(i).climbCalories) {
                    maxWalkKcalPoints[1] = records.get(i).climbCalories;
                    maxWalkKcalPoints[0] = i;
                }
            }
        }

        return maxWalkKcalPoints;
    }

    /**
     * Builds a new MaxValues from the records; each field keeps its starting value unless some
     * record exceeds it, so an empty list returns the fresh instance untouched.
     */
    private MaxValues computeMaxValues(ArrayList<SportData> sleeps) {
        MaxValues max = new MaxValues(this);

        if (sleeps.size() != 0) {
            for (int i = 0; i < sleeps.size(); i++) {
                if (max.getMaxSteps() < sleeps.get(i).steps) {
                    max.setMaxSteps(sleeps.get(i).steps);
                }
            }

            for (int i = 0; i < sleeps.size(); i++) {

                if (max.getMaxCalories() < sleeps.get(i).calories) {
                    max.setMaxCalories(sleeps.get(i).calories);
                }
            }

            for (int i = 0; i < sleeps.size(); i++) {
                if (max.getMaxWalkSteps() < sleeps.get(i).walkSteps) {
                    max.setMaxWalkSteps(sleeps.get(i).walkSteps);
                }
            }

            for (int i = 0; i < sleeps.size(); i++) {
                if (max.getMaxWalkCalories() < sleeps.get(i).walkCalories) {
                    max.setMaxWalkCalories(sleeps.get(i).walkCalories);
                }
            }

            for (int i = 0; i < sleeps.size(); i++) {
                if (max.getMaxRunSteps() < sleeps.get(i).runSteps) {
                    max.setMaxRunSteps(sleeps.get(i).runSteps);
                }
            }

            for (int i = 0; i < sleeps.size(); i++) {
                if (max.getMaxClimbSteps() < sleeps.get(i).climbSteps) {
                    max.setMaxClimbSteps(sleeps.get(i).climbSteps);
                }
            }
            for (int i = 0; i < sleeps.size(); i++) {
                if (max.getMaxRunCalories() < sleeps.get(i).runCalories) {
                    max.setMaxRunCalories(sleeps.get(i).runCalories);
                }
            }
            for (int i = 0; i < sleeps.size(); i++) {
                if (max.getMaxCyclingCalories() < sleeps.get(i).cyclingCalories) {
                    max.setMaxCyclingCalories(sleeps.get(i).cyclingCalories);
                }
            }

            for (int i = 0; i < sleeps.size(); i++) {
                if (max.getMaxClimbSteps() < sleeps.get(i).climbCalories) {
                    max.setMaxClimbSteps(sleeps.get(i).climbCalories);
                }
            }

        }

        return max;
    }

    /**
     * Picks the step or calorie index by sportType; it is -1 after resetState until
     * getMaxCountString runs.
     */
    public int getMaxRecord() {
        int maxIndex;
        if (sportType >= 20) {
            maxIndex = maxStepIndex;
        } else {
            maxIndex = maxKcalIndex;
        }

        return maxIndex;
    }

    /**
     * The goal line Y is the higher on screen of the goal's valueToY position and linearBottom -
     * targetTop - numberHeight, so it is never drawn lower than that level. With linearBottom 300,
     * targetTop 20 and numberHeight 15 the floor is 265: a goal at Y 200 stays 200, a goal at Y
     * 280 is raised to 265.
     */
    public int computeExpectedY(int sportt) {
        int seed = linearBottom - targetTop - numberHeight;
        int tempsteptop;
        int tempkcaltop;
        if (sportt >= 20) {
            tempsteptop = valueToY(stepsGoal, 1, maxValues.getMaxSteps());
            if (tempsteptop <= seed) {
                seed = tempsteptop;
            }
        } else {
            tempkcaltop = valueToY(kcalGoal, 2, maxValues.getMaxCalories());

            if (tempkcaltop <= seed) {
                seed = tempkcaltop;
            }
        }

        return seed;
    }

    /**
     * Bar colour: 20 and 24 use the step colour, 10 the calorie colour; sub-activity values dim
     * the same colours to alpha 50 so the point series stands out. Any other value leaves the
     * paint as given.
     */
    public void setColorForType(int type, Paint paint) {
        switch (type) {
            case 20:
            case 24:
                paint.setColor(Color.argb(240, 255, 56, 96));
                break;
            case 10:
                paint.setColor(Color.argb(146, 47, 187, 192));
                break;
            case 21:
            case 22:
            case 23:
                paint.setColor(Color.argb(240, 255, 56, 96));
                paint.setAlpha(50);

                break;
            case 11:
            case 12:
            case 13:
            case 14:
                paint.setColor(Color.argb(146, 47, 187, 192));
                paint.setAlpha(50);
                break;
            default:
                break;

        }
    }

    /**
     * Line and marker colour: calorie colour below 20, step colour otherwise, always at the
     * colour's own alpha.
     */
    public void setSeriesColor(int sportt, Paint paint) {
        if (sportt < 20) {
            paint.setColor(Color.argb(146, 47, 187, 192));
        } else {
            paint.setColor(Color.argb(240, 255, 56, 96));
        }
    }

    /**
     * Bars are drawn for every sportType, from the calorie or step list chosen by the field
     * sportType.
     */
    public void drawBars(Canvas canvas) {
        Paint paint = new Paint();
        setColorForType(sportType, paint);
        List<Rect> rect = null;
        if (getBars(sportType) != null) {
            rect = new ArrayList<Rect>();
            for (int k = 0; k < getBars(sportType).size(); k++) {
                rect.add(getBars(sportType).get(k));
            }
            for (short i = 0; i < rect.size(); i++) {
                canvas.drawRect(rect.get(i), paint);
            }
        }
    }

    /**
     * Highlights the tallest bar, only when no sub-activity is selected. getMaxCountString runs
     * first because it sets the index getMaxRecord returns; a missing or out-of-range index skips
     * the marker.
     */
    public void drawMaxStepMarker(Canvas canvas) {

        int startX;
        int startY = linearBottom;
        List<Rect> sportRect = null;

        String expectxt = getMaxCountString();
        if (sportType == 20 || sportType == 24 || sportType == 10) {
            if (getBars(sportType) != null) {
                sportRect = new ArrayList<Rect>();
                for (int j = 0; j < getBars(sportType).size(); j++) {
                    sportRect.add(getBars(sportType).get(j));
                }

                if (sportRect.size() != 0) {
                    int tempIndex = getMaxRecord();
                    if (tempIndex >= 0 && tempIndex <= (sportRect.size() - 1)) {

                        startX = (int) ((sportRect.get(tempIndex).left + sportRect.get(tempIndex).right) / 2);
                        startY = sportRect.get(tempIndex).top;
                        LogUtil.log("drawTopCircle", new String[]{"point_y" + startY});
                        // A bar whose top equals linearBottom has a zero value, so no marker is
                        // drawn for it.
                        if (startY != linearBottom) {
                            Paint paint = new Paint();
                            paint.setAntiAlias(true);
                            paint.setColor(Color.WHITE);
                            // A white disc under a smaller coloured disc gives the marker a white
                            // rim.
                            canvas.drawCircle(startX, startY, circleRadius3, paint);
                            setSeriesColor(sportType, paint);
                            canvas.drawCircle(startX, startY, circleRadius2, paint);
                            int colorText = context.getResources().getColor(R.color.month_detail_max_value_color);
                            // For columns after index 27 the label is moved left of the marker by
                            // its measured width plus twice targetLeft and raised three line
                            // heights, keeping it within the axis; line height comes from the
                            // marker paint's metrics.
                            if (tempIndex > 27) {
                                Paint paint11 = new Paint();
                                paint11.setStrokeWidth(3);
                                paint11.setTextSize(baseTextSize);
                                paint11.setColor(colorText);
                                paint11.setAntiAlias(true);
                                int startxt = (int) (startX - targetLeft * 2 - paint11.measureText(expectxt));
                                Paint.FontMetrics fm = paint.getFontMetrics();
                                double lineHeight = Math.ceil(fm.descent - fm.top) + 2;
                                drawTextCentered(canvas, expectxt, startxt, startY - ((int) lineHeight) * 3, paint11);
                            } else {

                                // Otherwise the label is centred in a box numberSpacer wide and
                                // textSize tall whose bottom sits recWidth above the marker.
                                int startxt = startX - (numberSpacer / 2);
                                int endxt = startX + (numberSpacer / 2);
                                int testY1 = startY - recWidth;
                                drawLabel(canvas, startxt, testY1 - textSize, endxt,
                                        testY1, expectxt,
                                        colorText,
                                        Align.CENTER);
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Draws the selected sub-activity as connected points; 10, 20 and 24 have no point list, so
     * nothing is drawn for them.
     */
    public void drawPointSeries(Canvas canvas) {

        Paint paint = new Paint();

        List<Point> pointlist = null;
        paint.setAntiAlias(true);
        paint.setStrokeWidth(linearWidth);

        if (getPoints(sportType) != null) {
            pointlist = new ArrayList<Point>();
            for (int i = 0; i < getPoints(sportType).size(); i++) {
                pointlist.add(getPoints(sportType).get(i));

            }
            if (pointlist.size() != 0) {
                setSeriesColor(sportType, paint);
                // Each point is joined to the next, so the last one starts no line.
                for (short i = 0; i < pointlist.size(); i++) {
                    if (i != (short) (pointlist.size() - 1)) {
                        canvas.drawLine(pointlist.get(i).x, pointlist.get(i).y, pointlist.get(i + 1).x, pointlist.get(i + 1).y, paint);
                    }

                }

                setSeriesColor(sportType, paint);
                // Coloured dots of circleRadius2 with white discs of circleRadius inside give each
                // point a ring look.
                for (short i = 0; i < pointlist.size(); i++) {
                    canvas.drawCircle(pointlist.get(i).x, pointlist.get(i).y, circleRadius2, paint);
                }
                paint.setColor(Color.WHITE);
                for (short i = 0; i < pointlist.size(); i++) {
                    canvas.drawCircle(pointlist.get(i).x, pointlist.get(i).y, circleRadius, paint);
                }

                // The maximum is found from records, not from the points, so its index is assumed
                // to line up with the point list built from the same records.
                int maxIndex = getMaxPoint()[0];


                // A maximum whose point lies on the baseline has a zero value and gets no marker.
                if (maxIndex >= 0 && pointlist.get(maxIndex).y != linearBottom) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(pointlist.get(maxIndex).x, pointlist.get(maxIndex).y, circleRadius3, paint);
                    setSeriesColor(sportType, paint);
                    canvas.drawCircle(pointlist.get(maxIndex).x, pointlist.get(maxIndex).y, circleRadius2, paint);
                    // Step wording is the default; below 20 the value is a calorie count and the
                    // kcal format replaces it.
                    String expectxt = getResources()
                            .getQuantityString(R.plurals.steps_format_unit, getMaxPoint()[1],
                                    DateUtil.formatNumber(getMaxPoint()[1]));
                    if (sportType < 20) {
                        expectxt = String.format(
                                getResources().getString(R.string.kcal_format_unit),
                                DateUtil.formatNumber(getMaxPoint()[1]));
                    }
                    int colorText = context.getResources().getColor(R.color.month_detail_max_value_color);
                    // Same label placement as the bar maximum: moved left of the point for columns
                    // after index 27, centred above it otherwise.
                    if (maxIndex > 27) {
                        Paint paint11 = new Paint();
                        paint11.setStrokeWidth(3);
                        paint11.setTextSize(baseTextSize);
                        paint11.setAntiAlias(true);
                        paint11.setColor(colorText);
                        int startxt = (int) (pointlist.get(maxIndex).x - targetLeft * 2 - paint11.measureText(expectxt));
                        Paint.FontMetrics fm = paint.getFontMetrics();
                        int lineHeight = (int) (Math.ceil(fm.descent - fm.top) + 2);
                        drawTextCentered(canvas, expectxt, startxt, pointlist.get(maxIndex).y - lineHeight * 3, paint11);

                    } else {

                        int startxt = pointlist.get(maxIndex).x - (numberSpacer / 2);
                        int endxt = pointlist.get(maxIndex).x + (numberSpacer / 2);
                        int testY1 = pointlist.get(maxIndex).y - recWidth;
                        drawLabel(canvas, startxt, testY1 - textSize, endxt, testY1, expectxt,
                                colorText,
                                Align.CENTER);
                    }
                }

            }
        }
    }

    public void setMonthDays(int monthDays) {

    }


    /**
     * Labels every seventh day, 1, 8, 15, 22 and 29 in a 30-day month, under the column for that
     * day; each box is widened by numberLength / 2 on both sides so the number can overflow the
     * column.
     */
    public void drawDateLabels(Canvas canvas) {
        Paint paint;

        int colorDate = context.getResources().getColor(R.color.month_detail_date_value_color);
        paint = new Paint();
        int testY1 = linearBottom + numberTopSpacer;
        int testY2 = testY1 + numberHeight;

        for (short j = (short) 0; j < daysInMonth; j += 7) {
            paint.setColor(colorDate);
            paint.setAlpha(60);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            drawLabel(canvas, recStartOffset + j * (recDivider + recWidth) - (numberLength / 2), testY1,
                    recStartOffset + j * (recDivider + recWidth) + recWidth + (numberLength / 2), testY2,
                    String.valueOf(j + 1),
                    colorDate,
                    Align.CENTER);

        }
    }

    /**
     * Draws text left-aligned at startxt with its baseline pushed down from the given Y by the
     * font's bottom plus half its total height.
     */
    public void drawTextCentered(Canvas canvas, String expectxt, int startxt, int sleeplenght, Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float height = (fm.bottom - fm.top) / 2;
        canvas.drawText(expectxt, startxt, fm.bottom + height + sleeplenght, paint);
    }

    /**
     * Right-aligns the goal value to the end of the axis by subtracting its measured width, and
     * places it targetTop below the goal line.
     */
    public void drawExpectLabel(Canvas canvas) {

        String expectxt = getGoalText(sportType);
        Paint paint = new Paint();
        paint.setStrokeWidth(3);
        paint.setAntiAlias(true);
        paint.setTextSize(baseTextSize);
        paint.setColor(context.getResources().getColor(R.color.month_detail_expect_value_color));
        int startxt = (int) (linearStartOffset + linearTotalLength - paint.measureText(expectxt));
        drawTextCentered(canvas, expectxt, startxt,
                computeExpectedY(sportType) + targetTop, paint);
    }

    /**
     * Chooses by the field sportType: the calorie bars below 20, the step bars otherwise.
     */
    public List<Rect> getBars(int sportt) {
        List<Rect> list;

        list = sportType < 20 ? kcalRects : stepRects;
        return list;
    }


    /**
     * Maps a sub-activity selection to its cached point list, returning null for any value without
     * a series.
     */
    public List<Point> getPoints(int sportt) {
        List<Point> list;
        switch (sportt) {
            case 12:
                list = runStepPoints;
                break;
            case 14:
                list = cyclingStepPoints;
                break;
            case 13:
                list = climbStepPoints;
                break;
            case 11:
                list = walkStepPoints;
                break;
            case 22:
                list = runKcalPoints;
                break;
            case 21:
                list = walkKcalPoints;
                break;
            case 23:
                list = climbKcalPoints;
                break;
            default:
                list = null;
                break;
        }
        return list;
    }

    /**
     * The transparent rectangle draws nothing visible. Text is centred horizontally on the box and
     * vertically from the font metrics: for a box from 100 to 140 with metric top -30 and bottom
     * 8, the baseline is 100 + (40 - 8 - 30) / 2 + 30 = 131, so the glyph box spans 101 to 139.
     */
    public void drawLabel(Canvas canvas, int startX, int startY,
                          int endX,
                          int endY,
                          String label,
                          int color,
                          Paint.Align paintAlign) {
        Rect rect = new Rect(startX, startY, endX, endY);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(3);
        paint.setTextSize(baseTextSize);
        paint.setColor(Color.TRANSPARENT);
        canvas.drawRect(rect, paint);
        paint.setColor(color);
        FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        int testY = rect.top + (rect.bottom - rect.top - fontMetricsInt.bottom
                + fontMetricsInt.top)
                / 2
                - fontMetricsInt.top;
        paint.setTextAlign(paintAlign);
        canvas.drawText(label, rect.centerX(), testY, paint);
    }

    /**
     * Centres the grey message over the daysInMonth columns and the full bar height above the
     * baseline.
     */
    public void drawNoDataText(Canvas canvas) {
        int startX = recStartOffset;
        int endX = recStartOffset + daysInMonth * (recDivider + recWidth);
        int startY = linearBottom - linearMaxHeight;
        int endY = linearBottom;
        String label = context.getResources()
                .getString(R.string.data_detail_month_no_Data_string);
        drawLabel(canvas, startX, startY, endX, endY, label, Color.GRAY,
                Align.CENTER);
    }


}
