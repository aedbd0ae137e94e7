/*
 * Draws one day of activity as a bar chart with one bar per half hour, taking either calorie or
 * step data, and shows a value bubble where the user touches. setSportValue parses the per-minute
 * strings in SportData into 48 half-hour totals, records the dominant activity type per slot,
 * finds the maximum and picks the first hour to show. onDraw then runs drawGrid, drawBars and
 * drawMaxValue in that order, because drawGrid sets slotWidth for the bar geometry and drawBars
 * records the bar rectangles and the tallest bar that the later steps read. When there is data and
 * no reset, drawTouchValue adds the value bubble and its time for the bar under the last touch
 * reported by onTouchEvent.
 */
package com.huawei.bone.view.details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.huawei.bone.R;
import com.huawei.bone.StyleableAttributes;
import com.huawei.bone.db.SportData;
import com.huawei.bone.util.DateUtil;
import com.huawei.bone.view.FontTextView;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.FormatUtil;
import com.huawei.common.util.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 按半小时展示一天运动数据的柱状图
 */
public class DayDiagramViewSport extends View
{
    private static final String TAG = "DayDiagramViewSport";

    private static final String CONSTANT_00_00 = "00:00";

    private static final String CONSTANT0 = "0";

    private static final String CONSTANT_COLON = ":";

    private static final int CONSTANT_2 = 2;
    
    private static final int CONSTANT_60 = 60;

    private static final int CONSTANT_9 = 9;
    
    private static final int CONSTANT_36 = 36;
    
    private static final int LEVEL_70 = 70;

    private static final int CONSTANT_24 = 24;

    private static final int CONSTANT_30 = 30;

    /**
     * Half-hour totals for the current unit, indexed 0..47 from midnight (index 2h is hour h, 2h+1
     * is h:30), filled by setSportValue.
     */
    private float[] barValues = new float[48];
    
    /**
     * Half-hour step totals, filled only when the unit is calories, so getStartTime can choose the
     * first active hour from step data on some device types.
     */
    private float[] fallbackValues = new float[48];

    /**
     * Per-slot dominant activity type and total. It stays all null until the first setSportValue
     * call with data, and drawBars then keeps the previous bar colour.
     */
    private SportSegment[] segments = new SportSegment[48];

    private int marginLeft = 0;

    /**
     * Number of half-hour bars drawn in the last drawBars pass. getSportsValue relies on it to
     * bound its hit test.
     */
    private int barCount;

    private int viewHeight = 396;

    private int screenWidth = 975;

    private int scaleHeight = 3;

    private int scaleStartEndHeight = 6;

    /**
     * <字符串和直方图的距离>
     */
    private int timeTextMarginTop = 42;

    /**
     * <条之间的间隙>
     */
    private int histogramMargin = CONSTANT_9;

    /**
     * <maxValue底部到直方图顶部的距离>
     */
    private int maxValueMarginBottom = CONSTANT_9;

    private int maxValueMarginRight = 4 * CONSTANT_9;

    private int timeLineWidth = 2;

    private int marginTop = CONSTANT_2 * CONSTANT_30;

    private int minHeight = 3;

    private Paint paint = null;

    /**
     * Pixel width of one hour on the time axis. drawGrid sets it on every draw, and buildBarRect
     * and getHistogramWidth read it, so the grid has to be drawn before the bars.
     */
    private float slotWidth = 0.0f;

    // 计步数组的初始时间
    private int startHour = 0;

    private Context context;

    private String sportTimeText = "";

    /**
     * Index in barValues of the first bar drawn. It is always even, so the first bar starts on a
     * whole hour.
     */
    private int startIndex = 0;

    private int touchAction;

    private float touchX;

    private float touchY;

    private String dataDateString = "";

    private int sportsColor = Color.WHITE;

    private int barColor = Color.WHITE;

    private int maxValueColor = Color.BLACK;

    private int timeLineColor = Color.GRAY;

    private int timeTextColor = Color.GRAY;

    private int noDataColor = Color.GRAY;

    private int valueTextColor = Color.BLACK;

    private Bitmap verticalLineBitmap = null;

    private Bitmap bubbleBitmap = null;

    /**
     * 1 means calories and 2 means steps. This value selects the scale ceiling, the unit text and
     * the no-data check.
     */
    private int unitType = 1;

    /**
     * Rectangle of the bar whose value equals maxValue, captured by buildBarRect and used to place
     * the maximum label.
     */
    private RectF maxBarRect = new RectF();

    /**
     * Largest half-hour total from the last setSportValue call. It drives the bar scaling and the
     * maximum label.
     */
    private float maxValue = 0;

    private Typeface customTypeface = null;

    private Typeface defaultTypeface = null;

    private SportData sportData = null;

    private String noDataText = "";

    private int noDataTextSize = CONSTANT_36;

    private int timeTextSize = 90;
    
    private int maxValueTextSize = CONSTANT_36;

    /**
     * When true, the no-data text and the touch bubble are suppressed, while bars and grid are
     * still drawn from the current arrays.
     */
    private boolean resetEmpty = false;
    
    /**
     * True only between a touch DOWN/MOVE and the next other action, or until new data arrives.
     */
    private boolean touchActive = false;

    private int sportsValueTextSize = CONSTANT_36;

    private int sportsValueMargin = 20;
    
    /**
     * <broken line的高度>
     */
    private int brokenLineHeight = 70;
    
    /**
     * <broken line的宽度>
     */
    private int brokenLineWidth = 3;
    
    private int brokenStepTop = 0;

    /**
     * Bar rectangles from the last drawBars pass, with position i matching barValues[startIndex +
     * i]. getSportsValue uses them for touch hit-testing.
     */
    private ArrayList<RectF> barRects = new ArrayList<RectF>(48);

    private Rect valueRect = new Rect();

    /**
     * Set only when some drawn bar equals maxValue. This keeps the label off the screen when the
     * maximum lies outside the visible range.
     */
    private boolean hasMaxBar = false;

    /**
     * <默认构造函数>
     * 
     * @param context context
     * @param attrs attrs
     */
    public DayDiagramViewSport(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 通过属性文件获取属性值
        readStyleAttributes(context, attrs);
        paint = new Paint();
        paint.setColor(Color.BLACK);
        this.context = context;
        // All sizes below are read as pixel dimensions from resources, so the default field values
        // only matter if a lookup is skipped.
        marginLeft = this.context.getResources().getDimensionPixelSize(
            R.dimen.details_day_sportsDiagram_margin);
        viewHeight = this.context.getResources().getDimensionPixelSize(
            R.dimen.details_day_sportsDiagram_height);
        // Uses the full display width instead of the view's measured width, so the axis layout
        // assumes the view spans the screen.
        screenWidth = getScreenWidth();
        scaleHeight = this.context.getResources().getDimensionPixelSize(
            R.dimen.details_day_sportsDiagram_scaleHeight);
        scaleStartEndHeight = this.context.getResources().getDimensionPixelSize(
            R.dimen.details_day_sportsDiagram_scaleStartEndHeight);
        histogramMargin = this.context.getResources().getDimensionPixelSize(
            R.dimen.details_day_sportsDiagram_histogram_margin);
        maxValueMarginBottom = this.context.getResources().getDimensionPixelSize(
            R.dimen.details_day_sportsDiagram_maxValue_marginBottom);
        maxValueMarginRight = this.context.getResources().getDimensionPixelSize(
            R.dimen.details_day_sportsDiagram_maxValueMarginScreenRight);
        timeTextMarginTop = this.context.getResources().getDimensionPixelSize(
            R.dimen.details_day_sportsDiagram_timeStr_marginTop);
        timeLineWidth = this.context.getResources().getDimensionPixelSize(
            R.dimen.details_day_sportsDiagram_timeLineWidth);
        marginTop = this.context.getResources().getDimensionPixelSize(
            R.dimen.details_day_sportsDiagram_marginTop);
        minHeight = this.context.getResources().getDimensionPixelSize(
            R.dimen.details_day_sportsDiagram_minHeight);
        maxValueColor = this.context.getResources().getColor(
            R.color.day_detail_sportDiagram_maxValue_color);
        // The custom typeface is loaded only for Chinese. Otherwise customTypeface stays null and
        // the text paints keep their current typeface.
        if (Locale.CHINESE.toString().equals(Locale.getDefault().getLanguage()))
        {
            customTypeface = FontTextView.loadTypeface(getContext(), "fonts/font_fangzhenglantingzhunhei.ttf");
        }
        defaultTypeface = FontTextView.loadTypeface(getContext(), "fonts/Roboto-Light.ttf");
        // Formats the localized no-data sentence with an argument that FormatUtil supplies.
        noDataText = String.format(this.context.getResources().getString(
            R.string.data_detail_sport_no_Data_string), FormatUtil
            .getNoDataTextArg(this.context));
        noDataTextSize = getResources().getDimensionPixelSize(
            R.dimen.details_day_sportsDiagram_noDataText_size);
        timeTextSize = getResources().getDimensionPixelSize(
            R.dimen.details_day_sportsDiagram_timeText_size);
        maxValueTextSize = getResources().getDimensionPixelSize(
            R.dimen.details_day_sportsDiagram_maxValueText_size);
        timeLineColor = this.context.getResources().getColor(
            R.color.day_detail_sportDiagram_timeLine_color);
        timeTextColor = this.context.getResources().getColor(
            R.color.day_detail_sportDiagram_timeText_color);
        noDataColor = this.context.getResources().getColor(
            R.color.day_detail_sportDiagram_noSportsData_color);
        verticalLineBitmap = BitmapFactory.decodeResource(getResources(), 
            R.drawable.sleep_detail_time_vertical_line);
        bubbleBitmap = BitmapFactory.decodeResource(getResources(), 
            R.drawable.day_detail_bubble);
        valueTextColor = this.context.getResources().getColor(
            R.color.kw_color_black_65alpha);
        sportsValueTextSize = getResources().getDimensionPixelSize(
            R.dimen.details_day_sportsDiagram_sportsValue_size);
        sportsValueMargin = this.context.getResources().getDimensionPixelSize(
            R.dimen.details_day_sportsDiagram_sportsValueMargin);
        brokenLineHeight = this.context.getResources().getDimensionPixelSize(
            R.dimen.details_day_sportsDiagram_brokenLineHeight);
        brokenLineWidth = this.context.getResources().getDimensionPixelSize(
            R.dimen.details_day_sportsDiagram_brokenLineWidth);
        brokenStepTop = this.context.getResources().getDimensionPixelSize(
            R.dimen.details_day_sportsDiagram_brokensteptop);
    }

    /**
     * <第二个构造函数>
     * 
     * @param context context
     */
    public DayDiagramViewSport(Context context) {
        this(context, null);
    }

    @SuppressLint("Recycle")
    private void readStyleAttributes(Context context, AttributeSet attrs)
    {
        // Only styleable indexes 0 and 3 are read. If either is absent, the white default stays in
        // place.
        TypedArray array = context.obtainStyledAttributes(attrs,
                StyleableAttributes.DayDiagramViewSport);

        if (array.hasValue(0))
        {
            sportsColor = array.getColor(0, Color.WHITE);
        }
        if (array.hasValue(3))
        {
            barColor = array.getColor(3, Color.WHITE);
        }
        array.recycle();
    }

    /** 将小时格式化为HH:00 */
    private String formatHour(int hour)
    {
        // Pads single digits, for example 7 gives "07:00" and 13 gives "13:00". Hours above 24
        // fall through to "00:00".
        String s = CONSTANT_00_00;
        if (hour < 10)
        {
            s = CONSTANT0 + Integer.toString(hour) + CONSTANT_COLON + CONSTANT0 + CONSTANT0;
        }
        else if (hour >= 10 && hour <= CONSTANT_24)
        {
            s = Integer.toString(hour) + CONSTANT_COLON + CONSTANT0 + CONSTANT0;
        }
        return s;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The order matters here. drawGrid sets slotWidth, drawBars builds barRects and
        // maxBarRect, and drawMaxValue and drawTouchValue then read those values.
        drawGrid(canvas);// 绘制网格
        drawBars(canvas);
        drawMaxValue(canvas);
        
        // The touch bubble is suppressed whenever the no-data text is shown.
        if (!drawNoDataIfEmpty(canvas))
        {
            drawTouchValue(canvas);
        }
    }

    // 暂无运动数据
    private void drawNoData(Canvas canvas)
    {
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(noDataColor);
        textPaint.setTextSize(noDataTextSize);
        if (customTypeface != null)
        {
            textPaint.setTypeface(customTypeface);
        }
        // 绘制起始点位置
        float startX = getScreenWidth() / 20;
        // The text block's top-left starts at a twentieth of the screen width and half the
        // bar-area height, and is wrapped to 18/20 of the width so it stays centered.
        float startY = viewHeight / CONSTANT_2;

        // 设置绘制文字字符串的宽度
        int width = getScreenWidth() * 18 / 20;
        StaticLayout sl = new StaticLayout(noDataText, textPaint, width,
            Layout.Alignment.ALIGN_CENTER, 1.0f, 0, false);
        // The translation is not undone, so anything drawn afterwards in the same pass would be
        // offset.
        canvas.translate(startX, startY);
        sl.draw(canvas);
    }

    private boolean drawNoDataIfEmpty(Canvas canvas)
    {
        // Returns true only when the no-data text was drawn. That needs data present, no reset, a
        // zero total for the active unit and a zero maxValue.
        boolean resultBoolean = true;
        if (sportData != null)
        {
            int sport = sportData.totalSteps;
            int step = sportData.totalCalories;
            // For steps the test reads totalSteps, and for calories it reads totalCalories. Any
            // other unit never shows the text.
            if (unitType == CONSTANT_2)
            {
                if (!resetEmpty && sport == 0 && 0.0f == maxValue)
                {
                    drawNoData(canvas);
                    return resultBoolean;
                }
            }
            else if (unitType == 1)
            {
                if (!resetEmpty && step == 0 && 0.0f == maxValue)
                {
                    drawNoData(canvas);
                    return resultBoolean;
                }
            }
        }
        resultBoolean = false;
        return resultBoolean;
    }
    
    private void drawBars(Canvas canvas)
    {
        barRects.clear();
        hasMaxBar = false;
        Paint barPaint = new Paint();
        // The end hour is the current hour rounded up for today, or 24 for another day.
        int endTime = getCurrentTime();
        // 当前时间不超过8点时 显示0~8点的运动
        int tStartHour = startHour;
        // Before 8 o'clock the chart always covers 0–8. For example at 05:10 the end is 6, which
        // is raised to 8 and gives 16 bars from midnight.
        if (endTime <= 8)
        {
            tStartHour = 0;
            endTime = 8;
        }
        int defaultBarColor = barColor;
        
        // 计算实际条的数量
        barCount = (endTime - tStartHour) * 2;
        for (int i = 0; i < barCount; i++)
        {
            // Guards the array end, since startIndex + barCount can exceed 48 when startIndex and
            // startHour disagree.
            if (startIndex + i < barValues.length)
            {
                // 绘制直方图条
                RectF rect = buildBarRect(i, barValues[startIndex + i], maxValue);
                // A copy is stored because clampMinHeight and the caller share the returned
                // object.
                barRects.add(i, new RectF(rect));
                // 获取对应位置的运动模式 根据运动类型选取对应的颜色
                if (segments[startIndex + i] != null)
                {
                    // The colour carries over between bars. A slot with no segment reuses the
                    // colour of the previous bar.
                    defaultBarColor = colorForType(segments[startIndex + i].getType());
                }
                barPaint.setColor(defaultBarColor);
                canvas.drawRect(rect, barPaint);
            }
        }
    }
    
    /**
     * <矩形框处理>
     * 
     * @param rect rect
     * @return rect
     */
    // 处理数值为小数的矩形框
    private RectF clampMinHeight(RectF rect)
    {
        float height = rect.bottom - rect.top;
        // Only non-zero bars are raised to minHeight, so a tiny value is still visible while a
        // zero value stays flat.
        if (height > 0 && height < minHeight)
        {
            rect.top = rect.bottom - minHeight;
        }
        return rect;
    }

    private int colorForType(int type) {
        // Calorie types 0–3 map to barColor and step types 4–7 map to sportsColor. Any other type
        // keeps barColor.
        int defaultBarColor = barColor;
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
                defaultBarColor = barColor;
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                defaultBarColor = sportsColor;
                break;
            default:
                break;
        }
        return defaultBarColor;
    }

    private int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
    
    /**
     * <获取直方图宽度>
     * @return width
     */
    // 获取直方图的宽度
    private float getHistogramWidth() {
        // One half-hour bar is half an hour slot minus one histogramMargin. For example, slotWidth
        // 100 and margin 9 give (100−18)/2 = 41 px, which leaves the gap between neighbouring
        // bars.
        return (slotWidth - histogramMargin * CONSTANT_2) / CONSTANT_2;
    }
    
    private RectF buildBarRect(int index, float value, float maxValue) {

        // Bar i starts i half-slots from marginLeft. For example, i = 3 with slotWidth 100 gives
        // marginLeft + 150.
        float left = marginLeft + (index * slotWidth) / CONSTANT_2;
        // Bars scale against a fixed ceiling of 70 for calories or 2000 for steps. A maxValue of
        // 35 kcal therefore fills only half of the height between marginTop and viewHeight.
        float maxLevel = LEVEL_70;
        float maxValueRatio = 1f;
        if (unitType == 2) {
            maxLevel = 2 * 1000;
        }
        // Above the ceiling, the scale shrinks so the maximum reaches exactly marginTop. For
        // example, with maxValue 140 the ratio is 0.5, and a value of 140 gives top = viewHeight −
        // (viewHeight − marginTop) = marginTop.
        if (maxValue > maxLevel) {
            maxValueRatio = maxLevel / maxValue;
            LogUtil.debug(TAG, new String[]{"setValue() maxValueRatio = " + maxValueRatio});
        }
        float multip = maxValueRatio * (viewHeight - marginTop) / maxLevel;
        float top = viewHeight - multip * value;
        // Negative values would put top below the baseline, so they are clamped to a zero-height
        // bar.
        if (top > viewHeight) {
            top = viewHeight;
        }
        RectF rect = new RectF();
        rect.left = left;
        rect.top = top;
        rect.right = left + getHistogramWidth();
        rect.bottom = viewHeight;

        clampMinHeight(rect);

        // An exact float match marks the tallest bar. When several slots tie, the last one drawn
        // wins.
        if (value == maxValue) {
            maxBarRect.set(rect.left, rect.top, rect.right, rect.bottom);
            hasMaxBar = true;
        }
        return rect;
    }
    
    /**
     * <获取显示的结束小时，数据为当天时取当前时间向上取整，否则为24>
     * 
     * @return 时间
     */
    private int getCurrentTime() {
        int endTime = CONSTANT_24;
        // Compares dataDateString with today's formatted date. The two strings have to use the
        // same format for the rounding to apply.
        String currentDate = DateUtil.formatDate(DateUtil.getCurrentDate());
        if (dataDateString.equals(currentDate)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getDefault());
            calendar.setTimeInMillis(System.currentTimeMillis());
            endTime = calendar.get(Calendar.HOUR_OF_DAY);
            // Rounds partial hours up. For example, 14:20 gives 15 while 14:00 stays 14.
            if (calendar.get(Calendar.MINUTE) > 0) {
                endTime += 1;
            }
        }
        return endTime;
    }

    private int getStartTime() {
        int startTime = 0;
        startIndex = 0;
        float[] selectedValues = barValues;
        int deviceType = DeviceUtil.getDeviceType(context);
        LogUtil.debug(TAG, new String[]{"getStartTime: deviceType = " + deviceType});
        // 设备类型为0或99且单位为卡路里时，按步数数据确定起始时间
        if (0 == deviceType || 99 == deviceType) {
            if (unitType == 1) {
                selectedValues = fallbackValues;
            }
        }
        for (int i = 0 ; i < selectedValues.length; i ++) {
            // The first positive slot picks the hour, and an odd index is rounded down to its
            // hour. For example, index 15 (07:30) gives startTime 7 and startIndex 14.
            if (selectedValues[i] > 0) {
                startTime = i / 2;
                startIndex = i;
                if (i % 2 != 0) {
                    startIndex = i - 1;
                }
                break;
            }
        }
        int currTime = getCurrentTime();
        if (currTime > 8) {
            // Keeps at least 8 hours visible up to now. For example, at currTime 12 a startTime of
            // 7 becomes 4 with startIndex 8.
            if (startTime > (currTime - 8)) {
                startTime = currTime - 8;
                startIndex = startTime * CONSTANT_2;
            }
        } else {
            // The early-morning case always starts from midnight. startTime may still be non-zero,
            // but drawBars and drawGrid ignore startHour when currTime ≤ 8.
            startIndex = 0;
        }
        LogUtil.debug(TAG, new String[]{"getStartTime(), mStartIndex=" + startIndex + ", startHour="
                + startTime + ", currTime=" + currTime});
        LogUtil.debugWithContext(context, TAG, new String[]{"getStartTime(), mStartIndex=" + startIndex
                + ", startHour=" + startTime + ", currTime=" + currTime});
        return startTime;
    }
    
    /**
     * <格式化字符串>
     * 
     * @param value 数值
     * @return 格式化字符串
     */
    // 格式化maxX的显示文字
    private String formatValueUnit(int value)
    {
        String valueUnitStr = "";
        // Calories use a format string, while steps use a plural resource chosen by the count. Any
        // other unit gives an empty string.
        if (1 == unitType)
        {
            // 数值显示后面加上单位(57kcal)
            valueUnitStr = String.format(getResources().getString(R.string.kcal_format_unit),
                    FormatUtil.formatNumber(value));
        }
        else if (2 == unitType)
        {
            valueUnitStr = getResources().getQuantityString(R.plurals.steps_format_unit,
                    value, FormatUtil.formatNumber(value));
        }
        return valueUnitStr;
    }
    
    private void drawMaxValue(Canvas canvas) {
        int maxX = (int) maxValue;
        // Skips the label when the maximum truncates to 0, for example 0.6 kcal, or when the
        // tallest bar is outside the visible range.
        if (maxX == 0 || !hasMaxBar) {
            return;
        }
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(maxValueTextSize);
        textPaint.setColor(maxValueColor);
        if (customTypeface != null) {
            textPaint.setTypeface(customTypeface);
        }
        String strMaxStep = formatValueUnit(maxX);

        int textLength = (int) textPaint.measureText(strMaxStep, 0, strMaxStep.length());
        LogUtil.debug(TAG, new String[]{"strMaxStep = " + strMaxStep + ", textLength = "
                + textLength});
        int screenWidth = getScreenWidth();
        // 要绘制文案的基线
        float baseLine = maxBarRect.top - maxValueMarginBottom;
        // Centers the text over the bar, then shifts it left if its right edge plus
        // maxValueMarginRight would pass the screen width.
        float left = maxBarRect.left + getHistogramWidth() / CONSTANT_2 - textLength / CONSTANT_2;
        if (left + textLength + maxValueMarginRight > screenWidth) {
            left = screenWidth - textLength - maxValueMarginRight;
        }
        canvas.drawText(strMaxStep, left, baseLine, textPaint);
    }

    private float getSportsValue() {
        float sportValue = 0.0f;
        // The hit test extends each bar's right edge by histogramMargin to cover the gap. The loop
        // does not stop at a match, so a later overlapping bar overrides an earlier one.
        for (int i = 0; i < barCount; i++) {
            if (i < barRects.size() && touchX >= barRects.get(i).left
                    && touchX <= barRects.get(i).right + histogramMargin) {
                sportValue = barValues[startIndex + i];
                // The time is derived from the bar index. For example, i = 3 with startTime 6
                // gives 390 minutes, which is shown as "06:30".
                int startTime = getCurrentTime() <= 8 ? 0 : startHour;
                int hour = (i * CONSTANT_30 + startTime * CONSTANT_60) / CONSTANT_60;
                int leftminutes = (i * CONSTANT_30 + startTime * CONSTANT_60) % CONSTANT_60;
                sportTimeText = (hour < 10 ? CONSTANT0 + hour : String.valueOf(hour)) + CONSTANT_COLON
                        + (leftminutes == 0 ? "00" : String.valueOf(leftminutes));
            }
        }
        return sportValue;
    }

    // 与之相交的数值指示器
    private void drawTouchValue(Canvas canvas) {
        // Draws only while a touch is active, no reset is pending and the x position lies within
        // the margins. A touch over no bar still draws, with the value 0.
        if (resetEmpty || !(touchActive && (marginLeft <= touchX)
                && (touchX <= (screenWidth - marginLeft)))) {
            return;
        }
        //1.绘制文字数值
        float sportValue = getSportsValue();
        paint.setAntiAlias(true);
        paint.setTextSize(sportsValueTextSize);
        if (customTypeface != null) {
            paint.setTypeface(customTypeface);
        }
        String strSport = "";
        // Values between 0 and 1, for example 0.4 kcal, are shown as "<1" instead of truncating to
        // 0.
        if (0.0f < sportValue && sportValue < 1.0f) {
            strSport = "<" + FormatUtil.formatNumber(1);
        } else {
            strSport = FormatUtil.formatNumber((int) sportValue);
        }
        int textLength = (int) paint.measureText(strSport, 0, strSport.length());
        LogUtil.debug(TAG, new String[]{"drawSportsValue strSportsValue = " + strSport + ", textLength = "
                + textLength});
        
        int valueY = getResources().getDimensionPixelSize(
            R.dimen.kw_feature_sportsDiagram_sportsValueYPoint);
        // Recomputed on every draw. The bubble occupies valueY to valueY + bubble height, and the
        // vertical line fills the space from there down to the baseline.
        brokenLineHeight = bubbleBitmap.getHeight() + valueY;
        
        valueRect.left = (int) touchX;
        valueRect.top = brokenLineHeight;
        valueRect.right = valueRect.left + brokenLineWidth;
        valueRect.bottom = viewHeight;
        drawBitmapInRect(canvas, verticalLineBitmap, valueRect);
        
        //2.绘制气泡背景
        valueRect.left = valueRect.left - (textLength / CONSTANT_2) - sportsValueMargin;
        valueRect.top = valueY;
        valueRect.right = valueRect.left + textLength + sportsValueMargin * CONSTANT_2;
        valueRect.bottom = brokenLineHeight;
        paint.setColor(Color.WHITE);
        drawBitmapInRect(canvas, bubbleBitmap, valueRect);
        
        //3.绘制气泡内容
        paint.setColor(valueTextColor);
        // The text baseline is offset by brokenStepTop from the bubble top.
        canvas.drawText(strSport, valueRect.left + sportsValueMargin,
                valueY + brokenStepTop, paint);

        //4.绘制时间文案
        int timeTextLength =  (int) paint.measureText(
            sportTimeText, 0, sportTimeText.length());
        // The time label is centered on the touch x, with its baseline at sportsValueMargin from
        // the top of the view.
        canvas.drawText(sportTimeText, (int)touchX - timeTextLength / 2,
                sportsValueMargin, paint);
    }
    
    private void drawBitmapInRect(Canvas canvas, Bitmap bitmap, Rect rect) {
        if (rect == null || bitmap == null) {
            return;
        }
        // Clears no flags and adds anti-aliasing and bitmap filtering. The filter is set on the
        // canvas and remains for later drawing in the pass.
        PaintFlagsDrawFilter filter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG |
            Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(filter);
        // Passing a null source rectangle stretches the whole bitmap to fill the target rectangle.
        canvas.drawBitmap(bitmap, null, rect, paint);
    }

    // 绘制网格
    private void drawGrid(Canvas canvas) {

        Rect grayRect = new Rect();
        // 绘制背景矩形
        grayRect.left = 0;
        // The white rectangle covers the area below the baseline, where the time labels are drawn.
        grayRect.top = viewHeight;
        grayRect.right = getScreenWidth();
        grayRect.bottom = getHeight();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        canvas.drawRect(grayRect, paint);
        // 辅助线部分
        paint.setColor(timeLineColor);
        paint.setStrokeWidth(timeLineWidth);
        canvas.drawLine(0, viewHeight, screenWidth, viewHeight, paint);
        // 绘制时间字符串
        paint.setTypeface(defaultTypeface);
        // Hours are spread over the screen width minus a margin on each side. The value is
        // recomputed on each draw, so resources or rotation apply on the next frame.
        float timeScaleWidth = screenWidth - marginLeft * CONSTANT_2;// 有效像素数量
        slotWidth = timeScaleWidth / (8);// 计算每个刻度的宽度
        int currTime = getCurrentTime();

        // Fixed 0–8 axis with 8 hour slots. Ticks fall on every hour and labels on every second
        // hour (00:00, 02:00, … 08:00).
        if (currTime <= 8) {
            paint.setTextSize(timeTextSize);
            slotWidth = timeScaleWidth / (8);
            int textLength = (int) paint.measureText(CONSTANT_00_00, 0, CONSTANT_00_00.length());
            for (int i = 0; i <= 8; i++) {
                float height = scaleHeight;
                if (i % 2 == 0) {
                    height = scaleStartEndHeight;
                    paint.setColor(timeTextColor);
                    canvas.drawText(formatHour(i), marginLeft + slotWidth * i - textLength
                            / CONSTANT_2, viewHeight + timeTextMarginTop, paint);
                }
                paint.setColor(timeLineColor);
                canvas.drawLine(marginLeft + slotWidth * i, viewHeight, marginLeft + slotWidth * i,
                        viewHeight + height, paint);
            }
        }
        int startTime = startHour;

        if (currTime > 8) {
            int step = 2;
            // One slot per hour from startHour to the end hour. Labels are spaced every 4 hours
            // for 19–24 hours, every 3 hours for 13–18, and every 2 hours otherwise. For example,
            // 20 hours gives labels at startHour, +4, +8 and so on.
            int itemNum = (currTime - startTime);
            if (itemNum <= 24 && itemNum > 18) {
                step = 4;
            } else if (itemNum <= 18 && itemNum >= 13) {
                step = 3;
            } else {
                step = 2;
            }
            paint.setTextSize(timeTextSize);
            // If itemNum is zero this divides by zero, and slotWidth becomes infinite.
            slotWidth = timeScaleWidth / itemNum;

            int textLength = (int) paint.measureText(formatHour(startTime), 0, formatHour(startTime)
                    .length());
            for (int i = 0; i <= itemNum; i++) {
                float height = scaleHeight;
                // Labeled ticks use the longer tick height, and the other hours get the short
                // tick.
                if (i % step == 0) {
                    height = scaleStartEndHeight;
                    paint.setColor(timeTextColor);
                    canvas.drawText(formatHour(startTime + i), marginLeft + slotWidth * i
                            - textLength / CONSTANT_2, viewHeight + timeTextMarginTop, paint);
                }
                paint.setColor(timeLineColor);
                canvas.drawLine(marginLeft + slotWidth * i, viewHeight, marginLeft + slotWidth * i,
                        viewHeight + height, paint);
            }
        }
    }

    // 每30个分钟值累加为一个半小时值
    private float[] parseHalfHourValues(String raw) {
        // Always 48 slots. Missing input leaves every slot at zero.
        float[] result = new float[CONSTANT_24 * 2];
        if (raw == null || raw.trim().isEmpty()) {
            return result;
        }

        String[] parts = raw.split(",");
        float tempValue = 0.0f;
        int resultIndex = 0;

        for (int i = 0; i < parts.length; i++) {
            float value = FormatUtil.parseFloat(parts[i]);
            tempValue += value;
            // Each group of 30 consecutive minute values is summed into one slot. For example,
            // 1440 values fill all 48 slots. A trailing group shorter than 30 is dropped, and
            // groups beyond 48 are ignored.
            if ((i + 1) % 30 == 0) {
                if (resultIndex < result.length) {
                    result[resultIndex] = tempValue;
                    resultIndex++;
                }
                tempValue = 0.0f;
            }
        }
        return result;
    }

    // 统计每半小时的总值，并记录数值最大的运动类型
    private SportSegment[] buildSegments(SportData sportData, int unitType) {
        // With null data every slot stays null, which drawBars treats as having no type.
        SportSegment[] result = new SportSegment[48];
        if (sportData == null) {
            return result;
        }

        float[] low = null;
        float[] mid = null;
        float[] high = null;
        float[] extra = null;
        int lowType;
        int midType;
        int highType;
        int extraType;

        // Calories read the four *Calories strings with types 0–3, and steps read the four *Steps
        // strings with types 4–7. Every "-1" text is replaced by "0" before parsing.
        if (1 == unitType) {
            String strBck = sportData.walkCalories;
            if (strBck != null) {
                strBck = strBck.replace("-1", "0");
            }
            String strWlk = sportData.runCalories;
            if (strWlk != null) {
                strWlk = strWlk.replace("-1", "0");
            }
            String strRn = sportData.climbCalories;
            if (strRn != null) {
                strRn = strRn.replace("-1", "0");
            }
            String strTrl = sportData.otherCalories;
            if (strTrl != null) {
                strTrl = strTrl.replace("-1", "0");
            }
            low = parseHalfHourValues(strBck);
            mid = parseHalfHourValues(strWlk);
            high = parseHalfHourValues(strRn);
            extra = parseHalfHourValues(strTrl);
            lowType = 0;
            midType = 1;
            highType = 2;
            extraType = 3;
        } else {
            String strWalk = sportData.walkSteps;
            if (strWalk != null) {
                strWalk = strWalk.replace("-1", "0");
            }
            String strRun = sportData.runSteps;
            if (strRun != null) {
                strRun = strRun.replace("-1", "0");
            }
            String strRclimb = sportData.climbSteps;
            if (strRclimb != null) {
                strRclimb = strRclimb.replace("-1", "0");
            }
            String strRkilo = sportData.otherSteps;
            if (strRkilo != null) {
                strRkilo = strRkilo.replace("-1", "0");
            }
            low = parseHalfHourValues(strWalk);
            mid = parseHalfHourValues(strRun);
            high = parseHalfHourValues(strRclimb);
            extra = parseHalfHourValues(strRkilo);
            lowType = 4;
            midType = 5;
            highType = 6;
            extraType = 7;
        }

        for (int i = 0; i < 48; i++) {
            float maxValue = 0;
            int type = 0;
            // The largest of the four series picks the slot's type. Ties keep the earlier series,
            // and an all-zero slot keeps type 0.
            if (0.0f < low[i]) {
                maxValue = low[i];
                type = lowType;
            }
            if (maxValue < mid[i]) {
                maxValue = mid[i];
                type = midType;
            }
            if (maxValue < high[i]) {
                maxValue = high[i];
                type = highType;
            }
            if (maxValue < extra[i]) {
                maxValue = extra[i];
                type = extraType;
            }
            // The slot value is the sum of all four series, not just the dominant one.
            float toatalValue = low[i] + mid[i] + high[i] + extra[i];
            result[i] = new SportSegment(this, type, toatalValue);
        }
        return result;
    }
    
    /**
     * 设置详情页的运动数据和统计单位类型（卡路里、步数）
     *
     * @param sportData 运动步数详情数据
     * @param sportUnitType 运动统计单位类型 1:卡路里 2:步数
     * @param isResetEmptyData 是否重置为空数据
     */
    public void setSportValue(final SportData sportData, final int sportUnitType,
            boolean isResetEmptyData) {
        LogUtil.debug(TAG, new String[]{"setSportValue() sportUnitType=" + sportUnitType
                + "isResetEmptyData=" + isResetEmptyData});
        // New data clears the touch bubble until the next touch.
        touchActive = false;
        // 是否需要重置为默认值
        this.resetEmpty = isResetEmptyData;
        // With null data, only resetEmpty changes, and the old values stay on screen.
        if (sportData != null) {
            LogUtil.debug(TAG, new String[]{"setSportValue() totalSportData = "
                    + sportData.getTotalSportData()});
            LogUtil.debug(TAG, new String[]{"setSportValue() detailSportData = "
                    + sportData.getDetailSportData()});
            LogUtil.debugWithContext(context, TAG, new String[]{"setSportValue(), detailSportData ="
                    + sportData.toString()});
            this.sportData = sportData;
            SportSegment[] tempSportSegments = buildSegments(sportData, sportUnitType);
            int[] v2Result = new int[48];
            float maxLevel = 0.0f;
            // Copies the totals into barValues and tracks the largest one as maxValue.
            for (int i = 0; i < tempSportSegments.length; i++) {
                float val = tempSportSegments[i].getValue();
                barValues[i] = val;
                if (val > maxLevel) {
                    maxLevel = val;
                }
                v2Result[i] = tempSportSegments[i].getType();
            }

            maxValue = maxLevel;
            // In calorie mode, the step totals are also stored for the device-type start rule in
            // getStartTime.
            if (sportUnitType == 1) {
                SportSegment[] fallback = buildSegments(sportData, 2);
                for (int i = 0; i < fallback.length; i++) {
                    float val = fallback[i].getValue();
                    fallbackValues[i] = val;
                }
            }

            segments = tempSportSegments;

            // Must be assigned before getStartTime, which reads unitType to choose the array it
            // scans.
            this.unitType = sportUnitType;

            // 获取数据对应的日期字符串
            dataDateString = "";
            if (sportData.dateString != null) {
                dataDateString = sportData.dateString;
            }

            startHour = getStartTime();
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        touchAction = event.getAction();
        LogUtil.debug(TAG, new String[]{"onTouchEvent() getAction=" + touchAction + "mXPoint=" + touchX
                + "mYPoint=" + touchY});
        // DOWN and MOVE show the bubble, and any other action hides it. Returning true consumes
        // every event so that MOVE events keep arriving.
        if ((touchAction == MotionEvent.ACTION_DOWN)
                || (MotionEvent.ACTION_MOVE == touchAction)) {
            touchActive = true;
        } else {
            touchActive = false;
        }
        invalidate();
        return true;
    }
}
