/*
 * Draws one night of sleep as a horizontal bar chart of per-minute samples, where sample 0 is
 * 20:00 and each group of 60 samples is one hour. setSleepData stores the samples, finds the first
 * and last hours that hold nonzero values, and requests a redraw. onDraw then draws an axis line,
 * five evenly spaced ticks with HH:mm labels across those hours, and either a no-data notice or
 * the runs of same-state samples as stretched bitmaps whose height depends on the state. While
 * drawing the runs it also finds the longest stretch of sleep and labels its start and end.
 * onTouchEvent records a touch position so the next draw shows a bubble with the time range of the
 * run under the finger; tick positions, the run list and the scale are rebuilt inside onDraw and
 * read by later steps of the same pass, so the draw order matters.
 */
package com.huawei.bone.view.details;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.huawei.bone.R;
import com.huawei.bone.util.BOneUtil;
import com.huawei.bone.util.DateUtil;
import com.huawei.bone.view.FontTextView;
import com.huawei.common.util.LogUtil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Chart geometry comes from the display width minus two side margins, not from the view's measured
 * size.
 */
public class MDiagramViewSleep extends View {
    private static String TAG = "MDiagramViewSleep";

    /**
     * One sample per minute: sample i lies i minutes after 20:00, and hour index n covers samples
     * (n-1)*60 through n*60-1.
     */
    private static int SAMPLES_PER_HOUR = 60;

    /**
     * Shared by the static parseTime and formatTime; parsing "HH:mm" gives a Date on the epoch
     * day, so parsed times compare by clock time alone.
     */
    private static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm",
            Locale.ENGLISH);
    /**
     * Formats the previous day's date that is printed under evening time labels.
     */
    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM/dd",
            Locale.ENGLISH);
    /**
     * Parsed with DateUtil.parseDate in drawTimeLabels; it is null until setCurDate is called.
     */
    private String curDate; //当前日期的时间格式
    /**
     * x positions and minute offsets of the start and end of the longest sleep segment
     */
    private int maxStartX = 0, maxEndX = 0, maxStartMinute = 0, maxEndMinute = 0;


    /**
     * chart's view width
     */
    private int chartWidth;

    /**
     * chart's view height
     */
    private int chartHeight;

    /**
     * chart's view width
     */
    private int viewWidth;

    /**
     * corner mark's length and preferred margin top
     */
    private int cornerMarkSize, timeTopMargin, sideMargin;

    /**
     * x positions of the time labels
     */
    private int[] timeXPositions = new int[5];


    /**
     * Only drawPaoPao uses this shared Paint, and it sets colour, size and typeface each time, so
     * the red set in the constructor is overwritten.
     */
    private Paint paint = null;

    /**
     * Chosen by getStateBitmap: state 1 uses this bitmap, state 2 the light one and state 3 the
     * latency one, while state 0 has no bitmap.
     */
    private Bitmap deepSleepBitmap = null;
    private Bitmap lightSleepBitmap = null;
    private Bitmap latencySleepBitmap = null;
    /**
     * Stretched into 1-pixel-wide lines that mark the edges of the longest sleep span in
     * drawStartEndTimes.
     */
    private Bitmap verticalLineBitmap = null;
    /**
     * Stretched into 2-pixel-wide ticks by drawCornerMarks.
     */
    private Bitmap cornerMarkBitmap = null;

    /**
     * Filled in init with the selected device type name.
     */
    private String noDataText = null;
    private Typeface robotoTypeface = null;

    /**
     * Used for the no-data text when the context is Chinese and for measuring the bubble text.
     */
    private Typeface fontTypeface = null;

    /**
     * Default colours; init replaces both with resource colours.
     */
    private int noDataColor = Color.GRAY;
    private int timeLabelColor = Color.GRAY;

    /**
     * Fill colour for the area below the chart axis.
     */
    private int summaryBackgroundColor = Color.WHITE;

    /**
     * When true, an all-zero data set goes through drawSegments instead of showing the notice, and
     * the touch bubble is not drawn.
     */
    private boolean isNoData = false;


    // minute offset at which each hour starts
    private int[] hourPositions;
    // sleep data between the start and end sleep hours
    private int[] segmentDataArray;

    /**
     * Per-minute samples from setSleepData; while this is null, onDraw draws only the axis, ticks
     * and labels.
     */
    private int[] sleepDataArray;

    /**
     * 1-based hour indices set by setSleepData; hour n starts at 20:00 plus n-1 hours, so index 3
     * is 22:00.
     */
    private int startHourIndex, endHourIndex;


    /**
     * Pixels per sample: chartWidth divided by the trimmed sample count. Set in drawSegments and
     * reused by segmentWidth so that hit testing matches the drawn widths.
     */
    private double ratio;

    /**
     * Runs of equal state as "state:count" strings, rebuilt on each drawSegments call; drawPaoPao
     * reads this list later in the same pass.
     */
    private List<String> stateList;

    /**
     * One rectangle per entry of stateList, in view coordinates that already include sideMargin.
     */
    private Rect[] segmentRects;

    private int lineColor;

    /**
     * Cached by onDraw before the segment steps run; drawStartEndTimes checks it.
     */
    private boolean isAllZero;

    /**
     * touch flag
     */
    private boolean isTouching = false;

    /**
     * bubble text size
     */
    private int paoPaoTextSize = 36;

    /**
     * bubble text color
     */
    private int valueColor = Color.BLACK;

    /**
     * broken line height
     */
    private int brokenLineHeight = 70;

    /**
     * broken line width
     */
    private int brokenLineWidth = 3;

    /**
     * broken line bitmap
     */
    private Bitmap lineBitmap = null;

    /**
     * bubble bitmap
     */
    private Bitmap bubbleBitmap = null;

    /**
     * bubble text margin
     */
    private int valueMargin = 20;

    /**
     * bubble text y point
     */
    private int valueYPoint = 42;

    /**
     * touch x axis of point
     */
    private float touchX;

    /**
     * Loaded only when the default language is Chinese; when it is non-null it replaces
     * fontTypeface for the bubble text.
     */
    private Typeface chineseTypeface = null;

    /**
     * time label text size
     */
    private int timeTextSize;
    /**
     * bubble value text size
     */
    private int valueTextSize = 36;

    /**
     * Used for the resource and system-service lookups in init and in the display width and height
     * getters.
     */
    private Context context;

    /**
     * Class constructor, two parameters
     *
     * @param context the required parameters in the UI layer
     */
    public MDiagramViewSleep(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init reads resources through this field, so it must be assigned before init runs.
        this.context = context;
        paint = new Paint();
        paint.setColor(Color.RED);
        init();
    }

    /**
     * Class constructor, a parameter
     *
     * @param context context
     */
    public MDiagramViewSleep(Context context) {
        // Delegates with null attributes.
        this(context, null);
    }

    /**
     * Setting value of display
     */
    private void init() {
        // Hour boundaries in minutes: 1, then 60, 120 and so on up to 1440.
        hourPositions = getTwentyHourPositonPer60s();
        chartHeight = context.getResources().getDimensionPixelSize(
                R.dimen.sleep_detail_view_height);
        // Full display width, so chartWidth below is the screen width minus one sideMargin on each
        // side.
        viewWidth = getViewWidth();
        cornerMarkSize = context.getResources().getDimensionPixelSize(
                R.dimen.sleep_detail_corner_mark);
        timeTopMargin = context.getResources().getDimensionPixelSize(
                R.dimen.sleep_detail_time_summary_top_margin);
        sideMargin = context.getResources().getDimensionPixelSize(
                R.dimen.sleep_detail_view_lfrt_margin);
        chartWidth = viewWidth - sideMargin * 2;
        deepSleepBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.sleep_detail_chart_deep_sleep);
        lightSleepBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.sleep_detail_chart_light_sleep_pic);
        latencySleepBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.sleep_detail_chart_latency_sleep_pic);
        verticalLineBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.sleep_detail_time_vertical_line);
        cornerMarkBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.sleep_detail_chart_corner_mark);
        noDataText = String.format(context.getResources().getString(R.string.sleep_detail_no_data_notice),
                BOneUtil.getSelectDeviceTypeName(context));
        lineColor = getResources().getColor(
                R.color.detail_sleep_horizontal_line_color);
        robotoTypeface = FontTextView.loadTypeface(getContext(),
                "fonts/Roboto-Light.ttf");
        timeTextSize = this.getResources().getDimensionPixelSize(R.dimen.sleep_detail_time_textSize);
        fontTypeface = FontTextView.loadTypeface(getContext(), "fonts/font_fangzhenglantingzhunhei.ttf");
        noDataColor = context.getResources().getColor(
                R.color.day_detail_sportDiagram_noSportsData_color);


        timeLabelColor = context.getResources().getColor(
                R.color.day_detail_sleepDiagram_timeText_color);

        paoPaoTextSize = getResources().getDimensionPixelSize(
                R.dimen.details_day_sportsDiagram_sportsValue_size);

        brokenLineHeight = context.getResources().getDimensionPixelSize(
                R.dimen.details_day_sportsDiagram_brokenLineHeight);

        brokenLineWidth = context.getResources().getDimensionPixelSize(
                R.dimen.details_day_sportsDiagram_brokenLineWidth);
        lineBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.sleep_detail_time_vertical_line);

        bubbleBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.day_detail_bubble);
        valueColor = context.getResources().getColor(
                R.color.day_detail_sportDiagram_sportsDataValue_color);

        valueMargin = context.getResources().getDimensionPixelSize(
                R.dimen.details_day_sportsDiagram_sportsValueMargin);
        valueYPoint = context.getResources().getDimensionPixelSize(
                R.dimen.details_day_sportsDiagram_sportsValueYPoint);
        // Locale.CHINESE prints as "zh", so this matches any Chinese default locale whatever its
        // region.
        if (Locale.CHINESE.toString().equals(Locale.getDefault().getLanguage())) {
            chineseTypeface = FontTextView.loadTypeface(getContext(),
                    "fonts/font_fangzhenglantingzhunhei.ttf");
        }
        // Reads the same dimension as paoPaoTextSize, so the bubble text is drawn at the size it
        // was measured with.
        valueTextSize = getResources().getDimensionPixelSize(
                R.dimen.details_day_sportsDiagram_sportsValue_size);
    }

    /**
     * Get the device display width
     *
     * @return the width of the view
     */
    @SuppressWarnings("deprecation")
    private int getViewWidth() {
        // Returns the default display's width in pixels, not this view's width.
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    /**
     * Get the device display height
     *
     * @return the height of the view
     */
    @SuppressWarnings("deprecation")
    private int getViewHeight() {
        // Display height, used by drawBottomArea as a bottom edge that reaches past the view; the
        // canvas clips the excess.
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    /**
     * override onDraw function
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The axis is drawn first, and drawBottomArea starts one pixel lower so it does not paint
        // over this line.
        drawTopLine(canvas);
        drawBottomArea(canvas);
        // drawCornerMarks fills timeXPositions, which drawTimeLabels reads next, so these two
        // calls must stay in this order.
        drawCornerMarks(canvas);
        drawTimeLabels(canvas);
        if (null != sleepDataArray) {
            isAllZero = isAllZero();
            // The notice appears only when isNoData is false. With isNoData true the data falls
            // through: every run is state 0 and draws nothing, drawStartEndTimes skips because of
            // isAllZero and drawPaoPao skips because of isNoData, so only the axis remains.
            if (isAllZero && !isNoData) {
                drawNoData(canvas);
            } else {
                // drawSegments rebuilds stateList, ratio and the longest-span fields that the two
                // following calls read.
                drawSegments(canvas);
                drawStartEndTimes(canvas);
                drawPaoPao(canvas);
            }
        }
    }

    /**
     * 画底部背景区域
     *
     * @param canvas
     */
    private void drawBottomArea(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(summaryBackgroundColor);
        // The top edge is one pixel below the axis line from drawTopLine; the fill reaches the
        // display height.
        canvas.drawRect(new Rect(0, chartHeight - timeTopMargin + 1, viewWidth, getViewHeight()), paint);
    }

    /**
     * draw no data notice
     *
     * @param canvas Canvas
     */
    private void drawNoData(Canvas canvas) {
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(noDataColor);
        textPaint.setAntiAlias(true);
        if (BOneUtil.isChinese(getContext())) {
            textPaint.setTypeface(fontTypeface);
        }
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.detail_sleep_no_data_notice_txt_size));
        // The text box starts at 5% of the width and spans 90% of it with centred lines; its top
        // sits halfway down the area above the axis.
        float left = viewWidth / 20;
        float top = (chartHeight - timeTopMargin) / 2;
        int width = viewWidth * 18 / 20;
        StaticLayout noDataLayout = new StaticLayout(noDataText, textPaint, width,
                Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
        // The translation is not undone; onDraw draws nothing after this call.
        canvas.translate(left, top);
        noDataLayout.draw(canvas);

    }

    /**
     * determine whether all sleep data is zero
     *
     * @return boolean whether all sleep data is zero
     */
    private boolean isAllZero() {
        // Returns false at the first nonzero sample; an empty array counts as all zero.
        for (int index = 0; index < sleepDataArray.length; index++) {
            if (sleepDataArray[index] != 0) {
                return false;
            }
        }
        return true;
    }


    /**
     * draw top line
     *
     * @param canvas Canvas
     */

    private void drawTopLine(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(lineColor);
        // This line at chartHeight - timeTopMargin is the chart baseline; segment bars end on it
        // and ticks hang from it.
        canvas.drawLine(0, chartHeight - timeTopMargin, viewWidth,
                chartHeight - timeTopMargin, paint);
    }


    /**
     * draw Time labels
     *
     * @param canvas Canvas
     */
    private void drawTimeLabels(Canvas canvas) {
        Paint labelPaint = new Paint();
        labelPaint.setColor(timeLabelColor);
        labelPaint.setStrokeWidth(4);
        labelPaint.setTextSize(timeTextSize);
        labelPaint.setTypeface(robotoTypeface);
        labelPaint.setAntiAlias(true);
        LogUtil.info(TAG, "timelist=", getStrTimeList().toString());
        // Five labels, one for each tick position computed by drawCornerMarks.
        List<String> timelist = getStrTimeList();
        for (int i=0;i<timeXPositions.length;i++) {
            String timestr = timelist.get(i);
            int timestrlength = (int) labelPaint.measureText(timestr, 0, timelist.get(i).length());
            // Each label is centred on its tick, with its baseline cornerMarkSize above
            // chartHeight.
            canvas.drawText(timestr, timeXPositions[i] - timestrlength / 2, chartHeight - cornerMarkSize, labelPaint);

            // Both times land on the epoch day, so compareTo orders them by clock time: "22:00"
            // passes against "20:00" while "00:00" and "02:00" do not. The last label is never
            // given a date.
            Date date = parseTime(timestr);
            Date date1 = parseTime("20:00");
            LogUtil.info(context, TAG, "date = " + date + ", date1 = " + date1);
            // labels from 20:00 on belong to the previous day, so its date is drawn below them
            if (null != date && null != date1 && date.compareTo(date1) >= 0 && i != (timeXPositions.length - 1)) {
                Date date2 = DateUtil.parseDate(curDate);
                if (null != date2) {
                    Date previousDay = DateUtil.getPreviousDay(date2);
                    String connertimestr = DATE_FORMAT.format(previousDay);
                    LogUtil.info(context, TAG, "date >  date1 connertimestr = "
                            + connertimestr + ", curDate = " + date2 + ", previousDay = " + previousDay + ", mCurDate = " + curDate);
                    // The date is drawn under the time label, brokenLineWidth * 7 pixels below
                    // chartHeight.
                    canvas.drawText(connertimestr, timeXPositions[i] - timestrlength / 2,
                            chartHeight + brokenLineWidth * 7, labelPaint);
                }
            }
        }
    }

    /**
     * group consecutive samples of the same state into "state:count" entries
     *
     * @return the list of state entries
     */
    private List<String> getmRemoveRubbishSleepStateList() {
        List<String> mRemoveRubbishSleepStateList = new ArrayList<String>();

        int countDeep = 0;
        int countLight = 0;
        int countLantency = 0;
        int countAwake = 0;
        // Run-length encoding of segmentDataArray: values of 0 or less are state 0, 1 to 9 state
        // 1, 10 to 49 state 2, and 50 and above state 3. Each sample closes the open run of any
        // other state before extending its own, so [0,0,5,5,20] gives "0:2", "1:2", "2:1". The
        // state is always one digit, which parseState relies on.
        for (int i = 0; i < segmentDataArray.length; i++) {
            if (segmentDataArray[i] <= 0) {
                countAwake++;
                if (countLight != 0) {
                    mRemoveRubbishSleepStateList.add("1:" + countLight);
                    countLight = 0;
                }
                if (countDeep != 0) {
                    mRemoveRubbishSleepStateList.add("2:" + countDeep);
                    countDeep = 0;
                }
                if (countLantency != 0) {
                    mRemoveRubbishSleepStateList.add("3:" + countLantency);
                    countLantency = 0;
                }
            } else if (segmentDataArray[i] > 0 && segmentDataArray[i] < 10) {
                countLight++;
                if (countAwake != 0) {
                    mRemoveRubbishSleepStateList.add("" + "0:" + countAwake + "");
                    countAwake = 0;
                }
                if (countDeep != 0) {
                    mRemoveRubbishSleepStateList.add("2:" + countDeep);
                    countDeep = 0;
                }
                if (countLantency != 0) {
                    mRemoveRubbishSleepStateList.add("3:" + countLantency);
                    countLantency = 0;
                }

            } else if (segmentDataArray[i] >= 10 && segmentDataArray[i] < 50) {
                countDeep++;
                if (countAwake != 0) {
                    mRemoveRubbishSleepStateList.add("" + "0:" + countAwake + "");
                    countAwake = 0;
                }
                if (countLight != 0) {
                    mRemoveRubbishSleepStateList.add("1:" + countLight);
                    countLight = 0;
                }
                if (countLantency != 0) {
                    mRemoveRubbishSleepStateList.add("3:" + countLantency);
                    countLantency = 0;
                }

            } else {
                countLantency++;
                if (countAwake != 0) {
                    mRemoveRubbishSleepStateList.add("" + "0:" + countAwake + "");
                    countAwake = 0;
                }
                if (countLight != 0) {
                    mRemoveRubbishSleepStateList.add("1:" + countLight);
                    countLight = 0;
                }
                if (countDeep != 0) {
                    mRemoveRubbishSleepStateList.add("2:" + countDeep);
                    countDeep = 0;
                }
            }

            // On the last sample the run still open is emitted; an empty array yields an empty
            // list.
            if (i == segmentDataArray.length - 1 && countAwake != 0) {
                mRemoveRubbishSleepStateList.add("" + "0:" + countAwake + "");
            }
            if (i == segmentDataArray.length - 1 && countLight != 0) {
                mRemoveRubbishSleepStateList.add("1:" + countLight);
            }
            if (i == segmentDataArray.length - 1 && countDeep != 0) {
                mRemoveRubbishSleepStateList.add("2:" + countDeep);
            }
            if (i == segmentDataArray.length - 1 && countLantency != 0) {
                mRemoveRubbishSleepStateList.add("3:" + countLantency);
            }
        }
        return mRemoveRubbishSleepStateList;

    }

    /**
     * copy the data between the start and end sleep hours
     *
     * @return the trimmed data
     */
    private int[] getRemoveUnuseDataArray() {
        LogUtil.info(TAG, "getEndWholeHourPos=" + endHourIndex + "startWholeHourPos="
                + startHourIndex);
        // Keeps whole hours startHourIndex through endHourIndex: start 3 and end 4 copy 120
        // samples beginning at sample 120, which is 22:00.
        int[] dataArray = new int[(endHourIndex - startHourIndex + 1) * SAMPLES_PER_HOUR];
        // If the source is too short, arraycopy throws before copying anything, so the result
        // stays all zeros and draws as blank state-0 runs.
        try {
            System.arraycopy(sleepDataArray, (startHourIndex - 1) * SAMPLES_PER_HOUR, dataArray, 0,
                    dataArray.length);
        } catch (Exception e) {
            LogUtil.error(true, TAG, "System.arraycopy Exception", e.getMessage());
        }
        return dataArray;
    }

    /*
     * 获取开始睡眠小时的索引
     */
    private int getStartSleepHourIndex() {
        // Returns the first index whose prefix of samples [0, index*60) holds a nonzero value,
        // which is the hour containing the first nonzero sample: a first nonzero value at sample
        // 130 gives 3. Only indices 1 to 23 are tried, each rescanning the prefix, and the method
        // falls back to 1 when none match.
        for (int index = 1; index < hourPositions.length - 1; index++) {
            for (int i = 0; i < hourPositions[index]; i++) {
                if (i < sleepDataArray.length && i >= 0 && sleepDataArray[i] != 0) {
                    return index;
                }
            }
        }
        return 1;
    }

    /**
     * 获取最后睡眠小时的索引
     *
     * @return the last sleep hour index
     */
    private int getEndSleepHourIndex() {
        // Walks down from index 24 and, for each index, checks the samples above
        // hourPositions[index-1], so it returns the hour containing the last nonzero sample: a
        // last nonzero value at sample 200 is first found at index 4, above 180. With no nonzero
        // sample it returns 24.
        for (int index = hourPositions.length - 1; index > 0; index--) {
            for (int i = sleepDataArray.length - 1; i > hourPositions[index - 1]; i--) {
                if (sleepDataArray[i] != 0) {
                    return index;
                }
            }
        }
        return hourPositions.length - 1;
    }

    /**
     * 画下面的5个小标
     *
     * @param canvas
     */
    private void drawCornerMarks(Canvas canvas) {
        // Five ticks split chartWidth into quarters. Because of integer division the last tick can
        // fall up to 3 pixels short of the right margin; the positions are stored for
        // drawTimeLabels.
        int distance = chartWidth / 4;
        for (int i = 0; i < 5; i++) {
            timeXPositions[i] = i * distance + sideMargin;
            Rect cornerRect = new Rect(timeXPositions[i], chartHeight
                    - timeTopMargin, timeXPositions[i] + 2,
                    chartHeight - timeTopMargin + cornerMarkSize);
            drawBitmapRect(canvas, cornerMarkBitmap, cornerRect);
        }
    }

    /**
     * draw sleep subsection
     *
     * @param canvas Canvas
     */
    private void drawSegments(Canvas canvas) {
        // Trims the data to the sleeping hours and encodes it as runs; ratio maps samples to
        // pixels, so 600 pixels over 120 samples gives 5.
        segmentDataArray = getRemoveUnuseDataArray();

        stateList = getmRemoveRubbishSleepStateList();
        LogUtil.info(context, TAG, "main StateList=", stateList.toString());
        ratio = divide(chartWidth, segmentDataArray.length);

        segmentRects = new Rect[stateList.size()];

        // width accumulates pixels and height accumulates minutes, both measured at the right end
        // of the current run.
        int width = 0;
        int height=0;
        // deepStart of -1 means no sleep span is open; deepMinute holds the widest span so far, in
        // pixels.
        int deepHourIndent, deepStart = -1, deepEnd = 0, deepMinute = 0, deepStartMinute = 0, deepEndMinute = 0;

        // Example: runs "1:50", "0:2", "2:58", "0:10" at ratio 5 have widths 250, 10, 290 and 50.
        // The 2-sample gap joins the span, and the final state-0 run closes it, so the longest
        // span runs from x 0 to 550, which is minutes 0 to 110.
        for (int index = 0; index < stateList.size(); index++) {
            int state = parseState(stateList.get(index));
            int duration = parseDuration(stateList.get(index));
            // Rounding mode 4 is BigDecimal.ROUND_HALF_UP. Each run is rounded on its own, so the
            // total width can differ from chartWidth by a few pixels.
            int sleepDuration = new BigDecimal(duration * ratio).setScale(0,
                    4).intValue();
            int y = getSegmentY(state);
            width += sleepDuration;
            height +=duration;

            // 睡眠等于0 ，持续时间大于3分钟或者第一个、最后一个时间段
            if (state == 0 && (duration > 3 || index == stateList.size() - 1 || index == 0)) {
                deepHourIndent = deepEnd - deepStart;
                // A span replaces the best one only when it is strictly wider, so on a tie the
                // earlier span is kept.
                if (deepMinute < deepHourIndent) {
                    maxEndX = deepEnd;
                    maxStartX = deepStart;
                    maxEndMinute = deepEndMinute;
                    maxStartMinute = deepStartMinute;
                    deepMinute = deepHourIndent;
                }
                deepStart = -1;
                deepEnd = 0;
                deepEndMinute = 0;
                deepStartMinute = 0;
            } else {
                // The first run of a span fixes its left edge in pixels and in minutes.
                if (-1 == deepStart) {
                    deepStart = width - sleepDuration;
                    deepStartMinute = height - duration;
                }
                // A span still open at the last run is closed here, because no break follows it.
                if (index == (stateList.size() - 1)) {
                    deepHourIndent = width - deepStart;
                    if (deepMinute < (deepHourIndent)) {
                        maxEndX = width;
                        maxStartX = deepStart;
                        maxEndMinute = height;
                        maxStartMinute = deepStartMinute;
                        deepMinute = deepHourIndent;
                    }
                }
                deepEnd = width;
                deepEndMinute = height;
            }
            // The bar covers the run's pixels and reaches from the height given by getSegmentY
            // down to the baseline.
            segmentRects[index] = new Rect(width - sleepDuration + sideMargin, y, sideMargin
                    + width, chartHeight - timeTopMargin);
            drawBitmapRect(canvas, getStateBitmap(state), segmentRects[index]);
        }
        LogUtil.info(TAG, "mMaxSleepSegmentTimeStart =" + maxStartX);
        LogUtil.info(TAG, "mMaxSleepSegmentTimeEnd =" + maxEndX);
    }

    /**
     * get each subsegment's Y axis coordinate
     *
     * @param state int
     * @return int
     */
    private int getSegmentY(int state) {
        // Returns the bar's top edge: state 1 starts one fifth of the way down, state 2 one third
        // and state 3 two thirds, so state 1 is the tallest. State 0 gets chartHeight, below the
        // baseline, and has no bitmap anyway.
        int y = 0;
        if (state == 0) {
            y = 0;
        } else if (state == 1) {
            y = chartHeight * 4 / 5;
        } else if (state == 2) {
            y = chartHeight * 2 / 3;
        } else {
            y = chartHeight * 1 / 3;
        }
        return chartHeight - y;
    }

    /**
     * according to current sleeping status, return the corresponding states of the legend
     *
     * @param state int
     * @return bitmap Bitmap
     */
    private Bitmap getStateBitmap(int state) {
        // State 0 returns null, which drawBitmapRect skips, leaving state-0 runs blank.
        Bitmap bitmap = null;
        if (state == 0) {
            bitmap = null;
        } else if (state == 1) {
            bitmap = deepSleepBitmap;
        } else if (state == 2) {
            bitmap = lightSleepBitmap;
        } else {
            bitmap = latencySleepBitmap;
        }
        return bitmap;
    }

    /**
     * draw Bitmap
     *
     * @param canvas Canvas
     * @param bitmap Bitmap
     * @param rect   Rect
     */
    private void drawBitmapRect(Canvas canvas, Bitmap bitmap, Rect rect) {
        // A null bitmap or rect draws nothing. The draw filter set here stays on the canvas and
        // smooths the stretched bitmaps.
        Paint paint = new Paint();
        if (rect != null && bitmap != null) {
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawBitmap(bitmap, null, rect, paint);
        }
    }

    /**
     * A zero divisor gives 0 rather than infinity or NaN.
     */
    private double divide(Integer a, Integer b) {
        double result = 0;

        if (b == 0) {
            result = 0;
        } else {
            result = (double) a / b;
        }
        return result;
    }

    /**
     * according to each section of sleep time draw the corresponding width
     *
     * @param segmentData String
     * @return int
     */
    private int segmentWidth(String segmentData) {
        // Uses the same rounding as drawSegments, so the summed widths reproduce the drawn run
        // edges.
        int duration = Integer.parseInt(segmentData.substring(2, segmentData
                .length()));
        int width = new BigDecimal(duration * ratio).setScale(0, 4).intValue();
        return width;
    }

    /**
     * get the sleep state of a segment
     *
     * @param segmentData String
     * @return int
     */
    private int parseState(String segmentData) {
        // Reads the single digit before the colon; null gives state 0.
        int result = 0;
        if (segmentData != null) {
            String e = segmentData.substring(0, 1);
            result = Integer.parseInt(e);
        }
        return result;
    }

    /**
     * get the whole hour label of the given hour index
     *
     * @param index int
     * @return String
     */
    private String formatHour(int index) {
        // Index 1 maps to 20:00, 5 to 00:00 and 25 wraps back to 20:00; indices outside 1 to 25
        // give "00:00".
        if (index >= 1 && index <= 25) {
            int hour = (20 + index - 1) % 24;
            return String.format("%02d:00", hour);
        }
        return "00:00";
    }

    /**
     * 获取当前的坐标轴的时间
     *
     * @return the time list
     */
    private List<String> getStrTimeList() {
        String startTime = formatHour(startHourIndex);
        long startTimemillis = 0;
        // The start label is parsed back to epoch milliseconds so the later labels can be offset
        // from it in time units.
        Date parseTime = parseTime(startTime);
        if(null!=parseTime){
            startTimemillis = parseTime.getTime();
        }

        List<String> timeList = new ArrayList<String>();
        // The spacing is a quarter of the span shown, in int milliseconds (at most 86,400,000).
        // Start 3 and end 6 cover 4 hours, giving labels one hour apart from "22:00" to "02:00".
        long delTimeMillis = (endHourIndex - startHourIndex + 1) * 60 * 60 * 1000 / 4;
        for (int i = 0; i < 5; i++) {
            timeList.add(formatTime(startTimemillis + i * delTimeMillis));
        }
        return timeList;
    }

    /**
     * 添加分钟段
     *
     * @return the time String
     */
    private String addMinutes(String time, int minutes) {
        try {
            // Negative offsets are clamped to 0. Only HH:mm is formatted, so results past midnight
            // wrap: "23:30" plus 45 gives "00:15". A parse failure returns an empty string.
            if (0 > minutes) {
                minutes = 0;
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            long timestamp = simpleDateFormat.parse(time).getTime();
            return simpleDateFormat.format(new Date(timestamp + minutes * 60 * 1000));
        } catch (ParseException e) {
            LogUtil.error(true, TAG, e.getMessage());
            return "";
        }
    }

    /**
     * parse a HH:mm string into a date
     *
     * @param dateString
     * @return Date
     */
    public static Date parseTime(String dateString) {
        Date date=null;
        // Null, empty or unparseable text all give null, which callers check for.
        if(!TextUtils.isEmpty(dateString)){
            try {
                date = TIME_FORMAT.parse(dateString);
            } catch (ParseException e) {
                LogUtil.error(true, TAG, e.getMessage());
            }
        }
        return date;
    }


    /**
     * format milliseconds as HH:mm
     *
     * @param fTime fTime
     * @return String
     */
    public static String formatTime(long fTime) {
        // Formats in the default time zone, as parseTime parses, so a parse-and-format round trip
        // keeps the clock time; any exception yields an empty string.
        Date dat = new Date(fTime);
        String result = "";
        try {
            result = TIME_FORMAT.format(dat);
        } catch (Exception e) {
            LogUtil.error(true, "Excetion:", e.getMessage());
        }
        return result;
    }


    /**
     * Set the Sleep data
     *
     * @param sleepData the data to Set
     */
    public void setSleepData(int[] sleepData, Boolean mIsNoData) {
        // sleepData must be non-null because its length is logged, and mIsNoData is unboxed here,
        // so a null Boolean throws.
        isNoData = mIsNoData;
        sleepDataArray = sleepData;
        LogUtil.info(TAG, "sleepDataArray=", buildString(sleepData).toString() + "len="
                + sleepData.length);
        // The hour bounds are computed once per data set, before the redraw that uses them.
        startHourIndex = getStartSleepHourIndex();
        endHourIndex = getEndSleepHourIndex();
        LogUtil.info(TAG, "start and end hour index", "" + startHourIndex + ":" + endHourIndex);
        invalidate();
    }

    /**
     * building a string
     *
     * @param sleepData int[]
     * @return StringBuilder
     */
    private StringBuilder buildString(int[] sleepData) {
        // Puts a comma after every value; the result is only logged.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < sleepData.length; i++) {
            sb.append(sleepData[i]);
            sb.append(',');
        }
        return sb;
    }

    /**
     * draw the start and end times of the longest sleep segment
     *
     * @param canvas Canvas
     */
    private void drawStartEndTimes(Canvas canvas) {
        if (!isAllZero) {
            Paint labelPaint = new Paint();
            labelPaint.setColor(Color.WHITE);
            labelPaint.setStrokeWidth(4);
            labelPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.details_day_sleep_time_textSize));
            // A 1-pixel line marks the span's left edge. Its time label is drawn right-aligned
            // just left of the line, with the baseline timeTextSize from the top.
            Rect verticalLineRect = new Rect(maxStartX + sideMargin - 1, 0, maxStartX + sideMargin, chartHeight - timeTopMargin);
            drawBitmapRect(canvas, verticalLineBitmap, verticalLineRect);
            String startTimetext = addMinutes(formatHour(startHourIndex), maxStartMinute);
            int startTimetextlength = (int) labelPaint.measureText(startTimetext, 0, startTimetext.length());
            canvas.drawText(startTimetext, (maxStartX - startTimetextlength - 1 + sideMargin), timeTextSize, labelPaint);

            verticalLineRect = new Rect((maxEndX + sideMargin), 0, maxEndX + 1 + sideMargin, chartHeight - timeTopMargin);
            drawBitmapRect(canvas, verticalLineBitmap, verticalLineRect);

            // Minute offsets count from the start hour: a start hour of 22:00 and maxEndMinute 110
            // give "23:50", drawn just right of the end line.
            String endTimetext = addMinutes(formatHour(startHourIndex), maxEndMinute);
            canvas.drawText(endTimetext, (maxEndX + sideMargin + 1), timeTextSize, labelPaint);
        }
    }

    /**
     * draw the bubble with the touched segment's time range
     *
     * @param canvas Canvas
     */
    private void drawPaoPao(Canvas canvas) {
        // Drawn only while a finger is down or moving inside the side margins; the bubble follows
        // the raw touch x.
        if (isTouching && !isNoData && !(touchX < (sideMargin))
                && !(touchX > (viewWidth - (sideMargin)))) {
            String[] results;
            results = getPaoPaoStartEndStr();
            paint.setAntiAlias(true);
            paint.setTextSize(paoPaoTextSize);
            paint.setColor(Color.BLACK);
            paint.setTypeface(fontTypeface);
            // The text is measured with paoPaoTextSize and fontTypeface, and that measured width
            // sizes the bubble.
            String str = results[0] + "-" + results[1];
            int len = (int) paint.measureText(str, 0, str.length());
            Rect rect = new Rect();
            // The stem is a brokenLineWidth-wide line from brokenLineHeight down to the baseline
            // at the touch x.
            rect.left = (int) touchX;
            rect.top = brokenLineHeight;
            rect.right = (int) touchX + brokenLineWidth;
            rect.bottom = chartHeight - timeTopMargin;
            drawBitmapRect(canvas, lineBitmap, rect);
            // The bubble sits above the stem: the text width plus valueMargin on each side,
            // centred on the touch x shifted left by brokenLineWidth.
            rect.left = (int) touchX - len / 2 - valueMargin - brokenLineWidth;
            rect.top = 0;
            rect.right = rect.left + len + valueMargin * 2;
            rect.bottom = brokenLineHeight;

            drawBitmapRect(canvas, bubbleBitmap, rect);
            paint.setColor(valueColor);
            paint.setTextSize(valueTextSize);
            if (null != chineseTypeface) {
                paint.setTypeface(chineseTypeface);
            }

            // The text baseline is at valueYPoint inside the bubble.
            canvas.drawText(str, (int) touchX - len / 2, (valueYPoint), paint);
        }
    }

    /**
     * get the start and end time of the touched segment
     *
     * @return String[]
     */
    private String[] getPaoPaoStartEndStr() {
        // The touch x is moved into chart coordinates by removing sideMargin, and the run's minute
        // range is then turned into clock times from the start hour.
        int segmentIndex = getSegmentIndex(touchX - sideMargin);
        int[] sleepSegmentRange = getSegmentRange(segmentIndex);
        String timestart, timeend;
        timestart = addMinutes(formatHour(startHourIndex), sleepSegmentRange[0]);
        timeend = addMinutes(formatHour(startHourIndex), sleepSegmentRange[1]);
        LogUtil.info(TAG, "start time str= + end time str=", timestart + timeend);
        return new String[]{
                timestart, timeend
        };
    }

    /**
     * return given sleep time interval
     *
     * @param segmentIndex int
     * @return return sleep time interval
     */
    private int[] getSegmentRange(int segmentIndex) {
        int segmentRangeStart = 0;
        int segmentRangeEnd = 0;

        // After the loop, segmentRangeStart holds the cumulative minutes through the chosen run
        // (its end) and segmentRangeEnd that total minus the run's length (its start), so
        // durations 50, 2, 58 at index 1 give [50, 52]. An index of -1 skips the loop and gives
        // [0, 0].
        for (int index = 0; index < segmentIndex + 1; index++) {
            segmentRangeStart += parseDuration(stateList.get(index));
            segmentRangeEnd = segmentRangeStart
                    - parseDuration(stateList.get(index));
        }
        if(segmentRangeEnd<0){
            segmentRangeEnd=0;
        }
        return new int[]{
                segmentRangeEnd, segmentRangeStart
        };
    }

    /**
     * get segment index, then get time interval
     *
     * @param i double
     * @return int segmental index
     */
    private int getSegmentIndex(double i) {
        int sum = 0;
        int segmentIndex = 0;
        LogUtil.info(TAG, "mRemoveRubbishSleepStateList=", stateList.toString());
        // Counts the runs whose right edge lies left of x: widths 250, 10, 290 and x 255 give 1.
        // An x exactly on an edge stays in the run to its left.
        for (int index = 0; index < stateList.size(); index++) {
            sum += segmentWidth(stateList.get(index));

            if (i > sum) {
                segmentIndex = segmentIndex + 1;
            } else {
                break;
            }

        }
        // An index past the end is clamped to the last run; an empty list returns -1.
        if (segmentIndex >= (stateList.size() - 1)) {
            segmentIndex = stateList.size() - 1;
        }
        return segmentIndex;
    }

    /**
     * get the duration of a segment
     *
     * @param segmentData String
     * @return int
     */
    private int parseDuration(String segmentData) {
        // Parses the digits after "state:"; null gives 0.
        int result = 0;
        if (segmentData != null) {
            result = Integer.parseInt(segmentData.substring(2, segmentData
                    .length()));
        }
        return result;
    }

    /**
     * touch motion method
     *
     * @param event MotionEvent
     * @return boolean
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down and move show the bubble; up, cancel and every other action hide it on the redraw
        // below.
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
            isTouching = true;
        } else {
            isTouching = false;
        }
        touchX = event.getX();

        invalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * segmental locate period time position
     *
     * @return int[]
     */

    public int[] getTwentyHourPositonPer60s() {
        // 25 offsets: entry 0 is 1 and entry i is i*60, the minute where hour index i ends and i+1
        // begins.
        int[] hourPos = new int[25];
        for (int i = 0; i < hourPos.length; i++) {
            if (i == 0) {
                hourPos[i] = 1;
            } else {
                hourPos[i] = i * 60;
            }
        }

        return hourPos;
    }

    /**
     * Set the curdate data
     *
     * @param curDate the data to Set
     */
    public void setCurDate(String curDate) {
        // Does not invalidate; the date appears at the next redraw, such as the one setSleepData
        // requests.
        this.curDate = curDate;
    }
}
