/*
 * Draws a month of nightly sleep totals as a filled line chart over a fixed 31-column grid, with
 * day labels every seven days. Layout sizes are read from dimension resources at construction.
 * setSleepData turns each day's minutes into a screen point, scaled against the larger of eight
 * hours and the month's peak. onDraw rebuilds the grid and segment lists from the stored points on
 * every pass, then draws the fill, hollow markers, connecting lines, a dashed eight-hour reference
 * line with its hour label, and a highlighted label at the highest point.
 */
package com.huawei.bone.view.details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.huawei.bone.R;
import com.huawei.bone.db.SleepData;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DrawAllocation")
public class DetailMonthSleepView extends View {

    private final boolean enabled = false;

    private Context context;

    /**
     * Largest in-range minute value from the latest setSleepData call; it feeds the label drawn
     * above the highest point and is zeroed by resetData.
     */
    private float maxSleepMins = 0.0F;

    // X轴坐标
    public float baseX;

    // Y轴坐标
    public float baseY;

    // 纵向最大高度
    public int maxHeight;

    public int baseOutY;

    // 左右padding
    public float paddingX;

    // 数据描述文本
    private String centerText;

    private String noDataText;

    private int textRectWidth;

    private int textRectHeight;

    // 标记点集合
    private List<Point> points = new ArrayList<Point>();

    private List<Point> visiblePoints = new ArrayList<Point>();

    // 线段集合
    private List<Segment> segments = new ArrayList<Segment>();

    // 背景网格线集合
    private List<Segment> gridLines = new ArrayList<Segment>();

    // 最大睡眠时间,用于算比例
    private int maxSleepTimeDisplay = 24 * 60;

    /**
     * Number of day points created by initPoints and the cap on entries read by setSleepData; the
     * grid itself always uses dayCount.
     */
    public int monthDays = 30;

    /**
     * Fixed number of vertical grid lines and day-label slots; the axis spans dayCount - 1
     * columns.
     */
    private int dayCount = 31;

    /**
     * Pixel distance between consecutive days, one thirtieth of the screen width left after baseX
     * and paddingX.
     */
    public int columnWidth;

    public int unitDp;

    /**
     * Pixel height of the dashed reference line above baseY, representing defaultMaxMinutes on the
     * current scale.
     */
    public int chartHeight = 80;

    /**
     * Eight hours in minutes: the floor for the vertical scale and the value marked by the
     * reference line.
     */
    private int defaultMaxMinutes = 480;

    /**
     * Upper clamp for a single day's minutes in setSleepData.
     */
    private int limitMinutes = 24 * 60;

    private int textSize = 22;

    /**
     * Extra length of the axis and reference line past the last column, also the right edge of the
     * hour label.
     */
    private int labelOffsetX;

    /**
     * Extra length of the axis and reference line before the first column.
     */
    private int tickOffset;

    private int circleRadius = 5;

    private int circleStroke = 3;

    /**
     * <br>
     * 功能简述:设置当月天数 <br>
     * 
     * @param days
     *            天数
     */

    private void setMonthDays(int days) {

        // Only changes how many points later calls create or read; existing points are left as
        // they are.
        monthDays = days;
    }

    public DetailMonthSleepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // loadResources must run before initPoints, because the points are spaced by columnWidth,
        // which stays zero until loadResources computes it.
        loadResources();
        initPoints();
    }

    public DetailMonthSleepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context);
        this.context = context;
        loadResources();
        initPoints();
    }


    private void loadResources() {
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        double screenWidth = dm.widthPixels;

        baseX = context.getResources().getDimensionPixelSize(R.dimen.monthsleepdiagram_base_x);

        baseY = context.getResources().getDimensionPixelSize(R.dimen.monthsleepdiagram_base_y);

        maxHeight = context.getResources().getDimensionPixelSize(R.dimen.monthsleepdiagram_max_height);

        baseOutY = context.getResources().getDimensionPixelSize(R.dimen.monthsleepdiagram_base_out_y);

        textSize = context.getResources().getDimensionPixelSize(R.dimen.monthsleepdiagram_base_textsize);

        textRectWidth = context.getResources().getDimensionPixelSize(R.dimen.monthsleepdiagram_base_textRect_w);
        textRectHeight = context.getResources().getDimensionPixelSize(R.dimen.monthsleepdiagram_base_textRect_h);

        paddingX = context.getResources().getDimensionPixelSize(R.dimen.monthsleepdiagram_base_padding_x);

        circleRadius = context.getResources().getDimensionPixelSize(R.dimen.monthsleepdiagram_circle_r);

        circleStroke = context.getResources().getDimensionPixelSize(R.dimen.monthsleepdiagram_circle_stroke);

        // With the default 24-hour scale this puts the reference line at one third of maxHeight;
        // setSleepData recomputes it once the real scale is known.
        computeChartHeight(defaultMaxMinutes, maxHeight, maxSleepTimeDisplay);

        noDataText = context.getResources().getString(R.string.data_detail_month_no_Data_string);

        // Example: a 1080-pixel screen with baseX 60 and paddingX 30 gives (1080 - 90) / 30 = 33
        // pixels per day, truncated to an int.
        columnWidth = (int) ((screenWidth - baseX - paddingX) / 30.0);

        unitDp = context.getResources().getDimensionPixelSize(R.dimen.monthsleepdiagram_uint1dp);
        // Both offsets are multiples of the unit dimension: 30 units past the right end and 15
        // units before the left.
        labelOffsetX = unitDp * 30;
        tickOffset = unitDp * 15;
    }

    /**
     * <br>
     * 功能简述:当加载数据时重置 <br>
     */

    private void resetData() {

        // Empties every point and segment list and the center text, so the next onDraw skips the
        // data layers; monthDays and the vertical scale are left unchanged.
        points.clear();

        segments.clear();

        gridLines.clear();

        visiblePoints.clear();

        setMaxSleepMins(0.0F);

        centerText = "";

    }

    private void initPoints() {

        centerText = "";

        int base_X = (int) baseX;

        int base_Y = (int) baseY;

        int xdiv = columnWidth;

        // Each placeholder sits on the baseline, one column apart, so nothing rises above the axis
        // and the visible list built below ends up empty.
        for (int i = 0; i < monthDays; i++) {
            Point p = new Point(i * xdiv + base_X, base_Y);
            points.add(p);
        }

        setMaxSleepMins(0.0F);

        visiblePoints = filterVisiblePoints(points);

    }

    /**
     * <br>
     * 功能简述:计算图表当前高度 <br>
     */

    private void computeChartHeight(int value, int maxGraphHeight, int maxValue) {
        // Integer math: value 480, graph height 300 and max 720 give 480 * 300 / 720 = 200 pixels.
        // maxValue must be nonzero; callers pass either the 1440 default or a value raised to at
        // least 480.
        chartHeight = (value * maxGraphHeight) / maxValue;
    }

    private List<Point> filterVisiblePoints(List<Point> allPoints) {

        List<Point> result = new ArrayList<Point>();

        for (int z = 0; z < allPoints.size(); z++) {
            Point point = allPoints.get(z);
            // Screen y grows downward, so keeping only y strictly below baseY keeps the days
            // plotted above the axis, that is, those with more than zero scaled minutes.
            if (point.y < baseY) {
                result.add(point);
            }
        }
        return result;
    }

    /**
     * 画点
     *
     * @param canvas
     *            画布
     * @param points
     *            待画按点
     * @param radius
     *            小圆点半径
     * @param paint
     *            画笔
     */
    public void drawPoints(Canvas canvas, List<Point> points, float radius, Paint paint) {

        // A list with a single point draws no marker at all; two or more points draw every marker.
        if (points.size() > 1) {
            for (int i = 0; i < points.size(); i++) {
                Point p = points.get(i);
                canvas.drawCircle(p.x, p.y, radius, paint);
            }
        }

    }

    private void buildSegments(List<Point> points, float lineGap) {

        int i = 0;
        int count = points.size();

        // The list is rebuilt from scratch on each frame, so segments from earlier data do not
        // linger.
        segments.clear();

        // n points give n - 1 segments, each trimmed at both ends by lineGap.
        if (count > 1) {
            for (i = 0; i < count - 1; i++) {
                Segment segment = createSegment(points.get(i), points.get(i + 1), lineGap);
                segments.add(segment);
            }
        }
    }

    private void drawSegments(Canvas canvas, List<Segment> lines, Paint paint) {

        // Turns antialiasing on for the caller's paint, and the setting stays after the call.
        paint.setAntiAlias(true);

        if (lines.size() > 0) {
            for (int i = 0; i < lines.size(); i++) {

                Segment s = lines.get(i);
                canvas.drawLine(s.start.x, s.start.y, s.end.x, s.end.y, paint);
            }
        }

    }

    /**
     * 功能简述:填充颜色 <br>
     * 
     * @param canvas
     *            画布
     * @param points
     *            所有点
     * @param paint
     *            画笔
     * @param offSitePointY
     *            参考平面的高度
     */
    public void drawArea(Canvas canvas, List<Point> points, Paint paint, float offSitePointY) {

        if (points.size() > 1) {
            Point p;
            Path path = new Path();
            // The path starts on the reference line under the first point, runs through every
            // point, and drops back under the last one; drawPath fills it as a closed shape,
            // shading the area between the curve and offSitePointY.
            path.moveTo(points.get(0).x, offSitePointY);
            for (int i = 0; i < points.size(); i++) {
                p = points.get(i);
                path.lineTo(p.x, p.y);
            }
            path.lineTo(points.get(points.size() - 1).x, offSitePointY);
            canvas.drawPath(path, paint);
        }
    }

    // 两点连线两端各缩短radius,避开圆点
    private Segment createSegment(Point start, Point end, float radius) {

        Point s = new Point();

        Point e = new Point();

        // Example: from (0, 0) to (30, 40) the distance is 50, so radius 5 gives an offset of (3,
        // 4) and a segment from (3, 4) to (27, 36) that stops at the edge of each circle.
        double distance = Math.sqrt((end.x - start.x) * (end.x - start.x) + (end.y - start.y) * (end.y - start.y));

        // Math.floor rounds toward negative infinity, so on a falling line the offset can be one
        // pixel larger in magnitude than on a rising one.
        s.x = start.x + (int) Math.floor((radius * (end.x - start.x)) / distance);
        s.y = start.y + (int) Math.floor((radius * (end.y - start.y)) / distance);

        e.x = end.x - (int) Math.floor((radius * (end.x - start.x)) / distance);
        e.y = end.y - (int) Math.floor((radius * (end.y - start.y)) / distance);

        Segment segment = new Segment(this);

        segment.start = s;

        segment.end = e;

        return segment;

    }

    /**
     * 构建背景网格
     *
     * @param xCount
     *            竖线的个数
     * @param startY
     *            竖线起点y坐标
     * @param endY
     *            竖线终点y坐标
     * @param startX
     *            第一条竖线的x坐标
     * @param lineGap
     *            竖线间距
     */
    private void buildGridLines(int xCount, float startY, float endY, float startX, int lineGap) {

        // Cleared first because onDraw calls this on every frame.
        gridLines.clear();

        // Line i sits at startX + i * lineGap and runs from startY to endY.
        for (int i = 0; i < xCount; i++) {
            Point start = new Point();
            Point end = new Point();

            end.x = (int) startX + i * lineGap;
            start.x = (int) startX + i * lineGap;

            end.y = (int) endY;
            start.y = (int) startY;

            Segment segment = new Segment(this);
            segment.start = start;
            segment.end = end;
            gridLines.add(segment);
        }

    }

    /**
     * 画一条直线
     * 
     * @param canvas
     *            画板
     * @param xCount
     *            直线多长
     * @param startX
     *            起始x坐标
     * @param endY
     *            直线的y坐标
     * @param xInterval
     *            坐标点的x间隔
     * @param xPadding
     *            x坐标的补偿
     * @param endPadding
     *            x结束坐标的补偿
     */
    private void drawBaseLine(Canvas canvas, int xCount, float startX, float endY, int xInterval, int xPadding,
            int endPadding, Paint paint) {

        // With xCount 30 the line covers 30 columns, plus xPadding on the left and endPadding on
        // the right.
        canvas.drawLine(startX - xPadding, endY, xCount * xInterval + startX + endPadding, endY, paint);
    }

    // 每隔7天画一个日期
    private void drawDayLabels(Canvas canvas, int xCount, float startX, float endY, int w, int h, int xInterval,
            Paint paint) {

        for (int i = 0; i < xCount; i++) {

            int dateNum = 1;
            String dateStr = "";

            // Only every seventh slot is labelled, with its one-based day: for 31 slots these are
            // 1, 8, 15, 22 and 29.
            if ((i % 7) == 0) {
                int nextDate = i + dateNum;
                dateStr = "" + nextDate;

                // The label box is w wide, centered on the column, and spans from 0.4 to 1.4 box
                // heights below the axis.
                Rect dateRect = new Rect((int) (i * xInterval + startX - w / 2), (int) (endY + h * 0.4),
                        (int) (i * xInterval + startX + w / 2), (int) (endY + h * 1.4));

                FontMetricsInt fontMetrics = paint.getFontMetricsInt();
                // Vertical centering: the space left after the font height (bottom - top) is split
                // in half, then the negative top metric is subtracted to move from the box top to
                // the baseline.
                int baseline = dateRect.top + (dateRect.bottom - dateRect.top - fontMetrics.bottom + fontMetrics.top) / 2
                        - fontMetrics.top;
                paint.setTextAlign(Align.CENTER);
                canvas.drawText(dateStr, dateRect.centerX(), baseline, paint);
            }
        }
    }

    // 在baseY上方deltaY处画一条由短线段组成的横向虚线
    private void drawTicks(Canvas canvas, float start_X, float end_X, int deltaY, int interval, int tickLen, Paint paint) {

        // The cast applies to the span before the integer division. Example: a 100-pixel span with
        // interval 4 gives 25 + 1 = 26 dashes.
        int count = (int) (end_X - start_X) / interval + 1;

        List<Segment> list = new ArrayList<Segment>();
        for (int i = 0; i < count; i++) {

            Segment segment = new Segment(this);

            Point start = new Point();
            Point end = new Point();

            start.x = (int) start_X + i * interval;
            // Each dash is tickLen long and starts interval pixels after the previous one; onDraw
            // passes one unit and two units, so dashes and gaps are equal.
            end.x = (int) start_X + i * interval + tickLen;

            start.y = (int) baseY - deltaY;
            end.y = (int) baseY - deltaY;

            segment.start = start;
            segment.end = end;

            list.add(segment);
        }

        // Changes the paint passed in by onDraw, leaving its stroke width at 1 afterwards.
        paint.setStrokeWidth(1);

        drawSegments(canvas, list, paint);
    }

    private Point findTopPoint(List<Point> list) {
        Point p = new Point();

        // The list must be nonempty; onDraw only calls this when points has entries.
        p.y = list.get(0).y;
        p.x = list.get(0).x;

        for (int i = 1; i < list.size(); i++) {

            // The smallest y is the highest point on screen. The strict comparison keeps the
            // earliest day on ties, and a fresh Point is returned rather than the list element.
            if (p.y > list.get(i).y) {
                p.y = list.get(i).y;
                p.x = list.get(i).x;
            }
        }

        return p;

    }

    private void drawLabelAbove(Canvas canvas, String labelText, Point point, int w, int h, Paint paint) {

        // The box is 2w wide around the point and one text size tall, and it ends h pixels above
        // the point.
        Rect labelRect = new Rect(point.x - w, point.y - h - (int) paint.getTextSize(), point.x + w, point.y - h);

        paint.setTextAlign(Align.CENTER);

        drawCenteredText(canvas, labelRect, paint, labelText);
    }

    private void drawCenteredText(Canvas canvas, Rect range, Paint paint, String text) {

        FontMetricsInt fontMetrics = paint.getFontMetricsInt();

        // Centers the text vertically in range, using the same font-metric formula as the day
        // labels.
        int baseline = range.top + (range.bottom - range.top - fontMetrics.bottom + fontMetrics.top) / 2
                - fontMetrics.top;

        canvas.drawText(text, range.centerX(), baseline, paint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        logDebug("refreshView", "" + "onDraw");

        // 画背景横纵网格线
        buildGridLines(dayCount, baseY - maxHeight, baseY, baseX, columnWidth);
        // One paint is reused for the grid, the axis and the dashed line, so the order of
        // setStrokeWidth calls decides each width: default for the grid, 3 for the axis, then 1
        // inside drawTicks.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GRAY);
        paint.setAlpha(60);
        paint.setStyle(Style.STROKE);
        this.drawSegments(canvas, gridLines, paint);

        // 画X轴
        paint.setStrokeWidth(3);
        // The axis covers dayCount - 1 columns, from tickOffset before the first grid line to
        // labelOffsetX past the last.
        this.drawBaseLine(canvas, dayCount - 1, baseX, baseY, columnWidth, tickOffset, labelOffsetX, paint);

        // 画中间提示文字
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);

        textPaint.setColor(Color.GRAY);
        // The text box covers the whole chart area, between the first and last grid lines and from
        // the top of the grid down to the axis.
        Rect centerTextRegion = new Rect((int) baseX, (int) (baseY - maxHeight), (int) baseX + (dayCount - 1)
                * columnWidth, (int) baseY);
        FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        int baseline = centerTextRegion.top + (centerTextRegion.bottom - centerTextRegion.top - fontMetrics.bottom + fontMetrics.top)
                / 2 - fontMetrics.top;
        textPaint.setTextAlign(Align.CENTER);
        // centerText is empty unless showNoData set it.
        canvas.drawText(centerText, centerTextRegion.centerX(), baseline, textPaint);

        // After construction, points holds the baseline placeholders, so flat markers are drawn.
        // After resetData the list is empty, so only the frame, center text and day labels appear.
        if (points.size() > 0) {
            // 画填充
            Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setColor(Color.argb(60, 0x85, 0x5A, 0xAF));
            fillPaint.setStyle(Style.FILL);
            // Draw order matters: fill first, then the purple ring, then a smaller white disc on
            // top, so the markers read as hollow circles over the shaded area.
            drawArea(canvas, points, fillPaint, baseY);

            // 画空心点
            fillPaint.setColor(Color.argb(0xff, 0x85, 0x5A, 0xAF));// 紫色空心点
            fillPaint.setStyle(Style.STROKE);
            fillPaint.setStrokeWidth(circleStroke);
            drawPoints(canvas, points, circleRadius, fillPaint);
            fillPaint.setColor(Color.WHITE);// 白色内圆
            fillPaint.setStyle(Style.FILL);
            // The inner disc radius is circleRadius - circleStroke, leaving a ring as thick as the
            // stroke.
            drawPoints(canvas, points, circleRadius - circleStroke, fillPaint);

            // 画线
            Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            linePaint.setColor(Color.argb(0xff, 0x85, 0x5A, 0xAF));
            linePaint.setStrokeWidth(circleStroke);
            // Segments are trimmed by circleRadius so the lines meet the rings at their edge
            // instead of crossing into the white centers.
            buildSegments(points, circleRadius);
            drawSegments(canvas, segments, linePaint);

            // 画时间刻度
            float xCountEnd = baseX + (dayCount - 1) * columnWidth + labelOffsetX;
            int interval = unitDp * 2;
            int labelTickSegmentLen = unitDp;// 刻度线段长度
            drawTicks(canvas, baseX - tickOffset, xCountEnd, chartHeight, interval, labelTickSegmentLen, paint);

            // 画顶部标签

            Paint textPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint1.setTextSize(textSize);
            textPaint1.setColor(context.getResources().getColor(R.color.month_detail_max_value_color)); // 标签文字颜色

            // 绘制最大点
            Point topPoint = findTopPoint(points);

            String labelText = getHighestPointText();
            int labelPaddingX = unitDp * 30;
            int labelPaddingY = unitDp * 5;

            // A day with zero minutes lies on the axis, so when every day is zero no highlight or
            // label is drawn.
            if (topPoint.y < baseY) {

                // 画小圆点
                Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                pointPaint.setStyle(Style.FILL);
                pointPaint.setColor(Color.WHITE);

                // A white disc two units larger than the marker sits under a purple disc one unit
                // larger, giving a filled dot with a white rim.
                canvas.drawCircle(topPoint.x, topPoint.y, circleRadius + unitDp * 2, pointPaint);

                pointPaint.setColor(Color.argb(0xff, 0x85, 0x5A, 0xAF));
                canvas.drawCircle(topPoint.x, topPoint.y, circleRadius + unitDp, pointPaint);

                this.drawLabelAbove(canvas, labelText, topPoint, labelPaddingX, labelPaddingY, textPaint1);
            }

            Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Puts the hour label's baseline three units plus one text size below the dashed line,
            // so the text sits just under it.
            float datePointY = unitDp * 3 + textSize + (baseY - chartHeight);

            // 画最大时间刻度数值
            String num = formatHours(defaultMaxMinutes);

            maskPaint.setColor(context.getResources().getColor(R.color.month_detail_date_value_color));
            maskPaint.setTextSize(textSize);

            // Measured with textPaint1, which has the same text size as maskPaint, so the label's
            // right edge lines up with the end of the dashed line.
            int topLabelSize = (int) textPaint1.measureText(num);

            canvas.drawText(num, baseX + (dayCount - 1) * columnWidth + labelOffsetX - topLabelSize, datePointY,
                    maskPaint);
        }
        // 画日期
        Paint textPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint2.setTextSize(textSize);
        textPaint2.setColor(context.getResources().getColor(R.color.month_detail_date_value_color));
        // Day labels are drawn whether or not data exists.
        drawDayLabels(canvas, dayCount, baseX, baseY, textRectWidth, textRectHeight, columnWidth, textPaint2);
        super.onDraw(canvas);
    }

    private String formatHours(int minutes) {
        // Truncates: 150 minutes gives 2.
        int hours = minutes / 60;
        return String.valueOf(hours);
    }

    private String getHighestPointText() {
        // Uses the value stored by setSleepData, cast back to whole minutes.
        String duration = formatDuration((int) getMaxSleepMins(), context);
        return duration;
    }

    /**
     * Returns the largest totalMinutes in the whole list, but never less than defaultMaxMinutes.
     * It reads every entry before any clamping, and an empty list gives 480.
     */
    private int findMaxMinutes(ArrayList<SleepData> sd) {
        int max = 0;
        for (int i = 0; i < sd.size(); i++) {
            if (max < sd.get(i).totalMinutes) {
                max = sd.get(i).totalMinutes;
            }
        }
        return max < defaultMaxMinutes ? defaultMaxMinutes : max;
    }

    /**
     * <br>
     * 功能简述:设置最大睡眠时间 <br>
     * 
     * @param maxSleepTimeDisplay
     *            睡眠时间
     */

    public void setMaxSleepTimeDisplayValue(int maxSleepTimeDisplay) {

        // Zero or negative values are ignored, which keeps the earlier scale and keeps the later
        // divisor nonzero.
        if (maxSleepTimeDisplay > 0)

            this.maxSleepTimeDisplay = maxSleepTimeDisplay;

    }

    /**
     * <br>
     * 功能简述:设置信息 <br>
     * 
     * @param sleepDataList
     *            数据集合
     * @param days
     *            天数
     */

    public void setSleepData(ArrayList<SleepData> sleepDataList, int days) {

        // Order matters: the scale must be set and chartHeight recomputed before any point is
        // placed, because every y is divided by maxSleepTimeDisplay.
        resetData();

        setMonthDays(days);

        // The maximum is taken before clamping, so a day above 1440 minutes widens the scale
        // beyond 24 hours. For example, a 2000-minute entry sets the scale to 2000, and the
        // clamped 1440 then plots at 1440 / 2000 of maxHeight.
        setMaxSleepTimeDisplayValue(findMaxMinutes(sleepDataList));

        computeChartHeight(defaultMaxMinutes, maxHeight, maxSleepTimeDisplay);// 更新一下

        logDebug("refreshView", "" + "getMaxSleepTimeInMonth" + findMaxMinutes(sleepDataList));

        float thisMax = 0.0F;

        // Reads at most days entries; extra entries are ignored, and days beyond the list simply
        // get no point.
        int length = sleepDataList.size() < days ? sleepDataList.size() : days;

        for (int i = 0; i < length; i++) {

            // Out-of-range values are written back into the caller's SleepData objects, so the
            // list passed in is changed.
            if (sleepDataList.get(i).totalMinutes > limitMinutes) {

                logDebug("DetailMonthSleepView", "ERROR--->totalMinutes" + sleepDataList.get(i).totalMinutes);

                sleepDataList.get(i).totalMinutes = limitMinutes;
            } else if (sleepDataList.get(i).totalMinutes < 0) {

                logDebug("DetailMonthSleepView", "ERROR<---totalMinutes" + sleepDataList.get(i).totalMinutes);

                sleepDataList.get(i).totalMinutes = 0;
            } else if (sleepDataList.get(i).totalMinutes > thisMax) {

                // Only values that needed no clamping can raise thisMax.
                thisMax = sleepDataList.get(i).totalMinutes;
            }

            // Stored on every pass, so the value left after the last day is the running maximum.
            setMaxSleepMins(thisMax);

            int base_X = (int) baseX;
            int add_X = columnWidth * i;
            int x = base_X + add_X;

            // Integer arithmetic, multiplying before dividing: with maxHeight 200 and a scale of
            // 600, a 300-minute night gives y = baseY - 100.
            int y = (int) baseY - sleepDataList.get(i).totalMinutes * maxHeight / maxSleepTimeDisplay;

            Point p = new Point(x, y);

            points.add(p);
        }

        visiblePoints = filterVisiblePoints(points);

        // Requests a redraw; onDraw then rebuilds the grid and segments from the new points.
        invalidate();

    }

    /**
     * <br>
     * 功能简述:无数据时用的 <br>
     */

    public void showNoData() {
        resetData();
        // Set after resetData, which would otherwise blank it again.
        centerText = noDataText;
        invalidate();

    }

    /**
     * <br>
     * 功能简述:清空数据 <br>
     */

    public void clearData() {

        resetData();

        invalidate();

    }

    /**
     * 把分钟转换为时分
     * 
     * @param totalMinutes
     *            总分钟数
     */
    public static String formatDuration(int totalMinutes, Context context) {

        // Example: 450 minutes gives 7 hours and 30 minutes and uses the hour-and-minute format;
        // 120 uses the hour-only format; 45 uses the minutes-only format.
        int hours = totalMinutes / 60;

        int minutes = totalMinutes % 60;

        // A null context yields an empty string before any resource lookup.
        if (context == null) {

            return "";

        } else if (minutes == 0) {

            // A total of zero minutes also lands here, formatting 0 with the hour format.
            return String.format(context.getString(R.string.hour_format_unit), hours);

        } else if (hours == 0) {

            return String.format(context.getString(R.string.min_format_unit), minutes);

        } else {
            return String.format(context.getString(R.string.hour_minute_format_unit), hours, minutes);
        }

    }

    public void logDebug(String method, String msg) {
    }

    public float getMaxSleepMins() {
        return maxSleepMins;
    }

    public void setMaxSleepMins(float maxSleepTime) {
        this.maxSleepMins = maxSleepTime;
    }

}
