/*
 * Draws one day's step counts as a bar chart of 10-minute buckets above a time axis with five hour
 * labels, and shows the steps and time of the bucket under the user's finger. setSportValue finds
 * the first and last active minutes between 6:00 and 22:00, widens them to 4-hour marks and sums
 * minuteSteps into arrayStepsValue. onDraw then draws the axis, followed by either a no-data
 * message or the bars, the largest bucket's label and the touch cursor. The drawing steps share
 * layout fields: drawTime sets the label width and pixels per minute that drawHistogram uses, and
 * drawHistogram records bar bounds that drawMaxSportsValue and the touch lookup read, so their
 * order in onDraw matters.
 */
package com.huawei.kidwatch.feature.newsport.view;

import android.content.Context;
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

import com.huawei.common.util.LogUtil;
import com.huawei.kidwatch.common.model.DaySportData;
import com.huawei.kidwatch.common.lib.utils.DateFormatUtil;
import com.huawei.bone.view.FontTextView;
import com.huawei.kidwatch.feature.R;

import java.util.ArrayList;

public class NewSportDayDiagramView extends View {
    private static final String TAG = "NewSportDayDiagramView";
    private static final boolean mDebug = true;
    private static final int TOTAL_TIME = 96;
    private static final int INIT_TIME = 5;
	private int intAction;

	/**
	 * Minutes since midnight; the chart's start and end are snapped to these 4-hour marks.
	 */
	private static final int TIME_6 = 360; // 6:00
    private static final int TIME_10 = 600; // 10:00
    private static final int TIME_14 = 840; // 14:00
    private static final int TIME_18 = 1080; // 18:00
    private static final int TIME_22 = 1320; // 22:00

    /**
     * Y of the bars' baseline in pixels; the time axis fills the view from here down to its
     * bottom.
     */
    private int intDiagramHeight = 396;
    /**
     * Touches at or below this y never turn the cursor on.
     */
    private int intMoveDiagramBottom = 0;

    /**
     * Step sums per 10-minute bucket counted from intStartTime, filled by setSportValue and read
     * by drawHistogram and getSportsValue.
     */
    private int[] arrayStepsValue = new int[0];
    private static final String DEFAULT_START_TIME = "06:00";

    private Paint paint = null;
    /**
     * Field initializers run after the View constructor, so getContext is already set here.
     */
    private int intDiagramWidth = getScreenWidth();
    private int intDiagramTimeLineWidth = 2;
    private int intDiagramMinHeight = 3;

    private int intStartTime = TIME_6;
    private int intEndTime = TIME_22;

    private int intTimeLineColor = Color.GRAY;
    private int intTimeTextColor = Color.GRAY;
    private int intNoSportsDataColor = Color.GRAY;
    private int intSportValueColor = Color.BLACK;
    private Bitmap bitmapBubble = null;
    private Bitmap bitmapBrokenLine1 = null;
    private Bitmap bitmapBrokenCursor = null;
    private Bitmap bitmapMaxStepPoint = null;
    private float floatMaxSportValue = 0;
    private Typeface typeFaceSteps = null;
    private Typeface typeFaceTimeText = null;
    private String strNoSportsData;
    private DaySportData sportData = null;
    private int intMaxSportTextSize = 0;
    private int intNoDataTextSize = 36;
    private int intTimeTextSize = 90;
    private float floatXPoint = 0;
    private float floatYPoint = 0;
    private int intSportsValueSize = 36;

    /**
     * Drawn bar bounds and the right edge of each bucket's 10-minute slot, both indexed by bucket
     * and rebuilt by every drawHistogram; getSportsValue hit-tests the touch x against them.
     */
    private ArrayList<RectF> listRectFSteps = new ArrayList<RectF>(96);
    private ArrayList<Float> listRectFStepsRight = new ArrayList<Float>(96);
    private Rect rect = new Rect();
    private RectF rectFMaxSportsValue = new RectF();

    private int intSportValueYPoint = 70;
    private int intSportValueMargin = 10;
    private int intBrokenLineWidth = 1;
    private int intBitmapBubbleMarginTop = 0;
    private int intBitmapLineMarginTop = 0;
    private int intTextStepsPaddingTop = 0;
    private int intTextTimeLineMarginTop = 0;
    private int intTimeLeftRightMargin = 18;
    private int intTextTimeLineHeight = 0;
    private int intTimeTextLength = 0;
    /**
     * Pixel gap between neighbouring time labels, kept as an int.
     */
    private int floatAverageWidth = 0;
    private int intTotalWidth = 0;
    /**
     * Pixels per minute along the axis, used for bar positions and widths.
     */
    private float floatMinWidth = 0;
    /**
     * Minutes shown, end minus start; 960 covers 6:00 to 22:00.
     */
    private int intDurationTime = intEndTime - intStartTime;
    private int intAverageTime = 0;
    /**
     * True only while a down or move event lies inside the chart; drawSportsValue draws nothing
     * otherwise.
     */
    private boolean boolIsTouch = false;

    /**
     * Time label and summed steps of one bucket, handed from getSportsValue to the touch bubble.
     */
    static class SportData {
        String strTime;
        int intSteps;

        SportData(String strtime, int intsteps) {
            strTime = strtime;
            intSteps = intsteps;
        }
    }

    public NewSportDayDiagramView(Context context) {
        this(context, null);
    }

    public NewSportDayDiagramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);

        intDiagramHeight = getResources().getDimensionPixelSize(R.dimen.kw_feature_sportsDiagram_height);
        intDiagramWidth = getScreenWidth();
        intMoveDiagramBottom = getResources().getDimensionPixelSize(R.dimen.kw_feature_sports_viewpager_height);
        intDiagramTimeLineWidth = getResources().getDimensionPixelSize(R.dimen.kw_feature_sportsDiagram_timeLineWidth);
        intDiagramMinHeight = getResources().getDimensionPixelSize(R.dimen.kw_feature_sportsDiagram_minHeight);

        typeFaceSteps = FontTextView.loadTypeface(getContext(), "fonts/font_fangzhenglantingzhunhei.ttf");
        typeFaceTimeText = FontTextView.loadTypeface(getContext(), "fonts/Roboto-Light.ttf");
        strNoSportsData = String.format(getResources().getString(R.string.IDS_plugin_feature_sport_nodata_text));
        intMaxSportTextSize = getResources().getDimensionPixelSize(R.dimen.kw_feature_sportsDiagram_maxValueText_size);
        intNoDataTextSize = getResources().getDimensionPixelSize(R.dimen.kw_feature_sportsDiagram_noDataText_size);
        intTimeTextSize = getResources().getDimensionPixelSize(R.dimen.kw_feature_sportsDiagram_timeText_size);
        intTimeLineColor = getResources().getColor(R.color.kw_color_sport_Diagram_timeLine);
        intTimeTextColor = getResources().getColor(R.color.kw_color_sport_Diagram_timeText);
        intNoSportsDataColor = getResources().getColor(R.color.kw_color_sport_Diagram_noSportsData);
        bitmapBrokenLine1 = BitmapFactory.decodeResource(getResources(), R.drawable.kw_pic_time_vertical_line1);
        bitmapBrokenCursor = BitmapFactory.decodeResource(getResources(), R.drawable.kw_pic_time_vertical_cursor);
        bitmapBubble = BitmapFactory.decodeResource(getResources(), R.drawable.kw_pic_step_icon_bubble);
        bitmapMaxStepPoint = BitmapFactory.decodeResource(getResources(), R.drawable.kw_pic_sport_max_step_point);
        intSportValueColor = getResources().getColor(R.color.kw_color_black_65alpha);
        intSportsValueSize = getResources().getDimensionPixelSize(R.dimen.kw_feature_sportsDiagram_sportsValue_size);
        intSportValueYPoint = getResources().getDimensionPixelSize(R.dimen.kw_feature_sportsDiagram_sportsValueYPoint);

        // Vertical layout is chained: the bubble sits a scale height below the time text baseline,
        // the cursor line starts at the bubble's bottom, and the step text baseline sits below the
        // bubble's middle.
        intBitmapBubbleMarginTop = intSportValueYPoint
                + getResources().getDimensionPixelSize(R.dimen.kw_feature_sportsDiagram_scaleHeight);
        intBitmapLineMarginTop = intBitmapBubbleMarginTop + bitmapBubble.getHeight();
        intTextStepsPaddingTop = intBitmapBubbleMarginTop + bitmapBubble.getHeight() / 2
                + getResources().getDimensionPixelSize(R.dimen.kw_feature_sportsDiagram_runIcon_marginBottom);
        intSportValueMargin = getResources().getDimensionPixelSize(R.dimen.kw_feature_sportsDiagram_sportsValueMargin);

        intTextTimeLineMarginTop = getResources().getDimensionPixelSize(R.dimen.kw_feature_sportsDiagram_timelinetop);
        intTextTimeLineHeight = getResources()
                .getDimensionPixelSize(R.dimen.kw_feature_sportsDiagram_timetextlineHeight);
        intTimeLeftRightMargin = getResources()
                .getDimensionPixelSize(R.dimen.kw_feature_sportsDiagram_timetextleftright);
        intBrokenLineWidth = getResources().getDimensionPixelSize(R.dimen.kw_feature_sportsDiagram_brokenLineWidth);
    }

    /**
     * Label for axis position num (0 to 4) in whole hours. With intStartTime 360 and
     * intAverageTime 4, num 0..4 gives 6, 10, 14, 18, 22; a zero duration falls back to that same
     * fixed 6:00-based series.
     */
    private String getTimeString(int num) {
        String strTime = DEFAULT_START_TIME;
        int time = 0;

        if (0 != intDurationTime) {
            time = intStartTime / 60 + intAverageTime * num;
        } else {
            time = 4 * num + 6;
        }

        // Single-digit hours get a leading zero, so 6 becomes "06:00"; an hour above 24 leaves the
        // "06:00" default.
        if (10 > time) {
            strTime = "0" + Integer.toString(time) + ":00";
        } else if (10 <= time && 24 >= time) {
            strTime = Integer.toString(time) + ":00";
        }

        return strTime;
    }

    /**
     * Order matters: drawTime computes the label width and pixels per minute that the bar drawing
     * needs, and drawHistogram fills the bounds that the max label and touch bubble read.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTime(canvas);
        if (!drawNoDataText(canvas)) {
            drawHistogram(canvas);
            drawMaxSportsValue(canvas);
            drawSportsValue(canvas);
        }
    }

    /**
     * Centres the no-data string as a wrapped multi-line layout; Chinese-region locales use the
     * steps typeface.
     */
    private void onDrawNoDataText(Canvas canvas) {
        TextPaint textpaint = new TextPaint();
        textpaint.setAntiAlias(true);
        textpaint.setColor(intNoSportsDataColor);
        textpaint.setTextSize(intNoDataTextSize);
        String country = this.getResources().getConfiguration().locale.getCountry();
        if ("CN".equals(country) || "TW".equals(country) || "HK".equals(country)) {
            textpaint.setTypeface(typeFaceSteps);
        }
        // Leaves one twentieth of the width on each side, so the layout is 18/20 of the width
        // wide, and starts halfway down the diagram.
        float nodatastrX = intDiagramWidth / 20.0F; // 上下左右间距
        float nodatastrY = intDiagramHeight * 0.5f;
        int strlength = intDiagramWidth * 18 / 20;
        StaticLayout staticLayout = new StaticLayout(strNoSportsData, textpaint, strlength,
                Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
        // The translation is not undone; on this path nothing else is drawn after it in onDraw.
        canvas.translate(nodatastrX, nodatastrY);
        staticLayout.draw(canvas);
    }

    /**
     * Reports no data, and draws the message, when there is no sportData or when both the day's
     * total and the largest bucket are zero; onDraw then skips the chart.
     */
    private boolean drawNoDataText(Canvas canvas) {
        boolean isNoSportsData = false;
        if (null != sportData) {
            LogUtil.debug(TAG, new String[]{"sportData = " + sportData.toString()});
            if (0 == sportData.totalSteps && 0 == floatMaxSportValue) {
                isNoSportsData = true;
                onDrawNoDataText(canvas);
            }
        } else {
            isNoSportsData = true;
            onDrawNoDataText(canvas);
        }

        return isNoSportsData;
    }

    private int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Draws the cursor only during a touch: a vertical line from under the bubble to the baseline,
     * a cursor marker below the baseline, a bubble with the step count and the bucket time above
     * it. When no bucket is under the finger it shows 0 steps at "06:00".
     */
    private void drawSportsValue(Canvas canvas) {
        if (!boolIsTouch) {
            return;
        }
        SportData data = getSportsValue();
        String strTime = DEFAULT_START_TIME;
        int intSportsValue = 0;
        if (null != data) {
            strTime = data.strTime;
            intSportsValue = data.intSteps;
        }
        paint.setAntiAlias(true);
        paint.setTextSize(intSportsValueSize);
        paint.setTypeface(typeFaceSteps);
        StringBuffer b = new StringBuffer();
        b.append(intSportsValue).append(getResources().getString(R.string.IDS_plugin_feature_sport_step));
        String strSports = b.toString();
        int intSportsValueLengh = (int) paint.measureText(strSports, 0, strSports.length());
        // The line image is stretched into a strip intBrokenLineWidth wide at the finger's x.
        rect.left = (int) (floatXPoint);
        rect.top = intBitmapLineMarginTop;
        rect.right = rect.left + intBrokenLineWidth;
        rect.bottom = intDiagramHeight;
        onDrawBitmap(canvas, bitmapBrokenLine1, rect);
        // Cursor marker is centred horizontally on the finger and hangs just below the baseline.
        rect.left = (int) (floatXPoint) - bitmapBrokenCursor.getWidth() / 2;
        rect.top = intDiagramHeight;
        rect.right = rect.left + bitmapBrokenCursor.getWidth();
        rect.bottom = intDiagramHeight + bitmapBrokenCursor.getHeight();
        onDrawBitmap(canvas, bitmapBrokenCursor, rect);

        // The bubble image is stretched to the text width plus intSportValueMargin on each side,
        // centred on the finger.
        rect.left = (int) (floatXPoint) - intSportsValueLengh / 2 - intSportValueMargin;
        rect.top = intBitmapBubbleMarginTop;
        rect.right = rect.left + intSportsValueLengh + intSportValueMargin * 2;
        rect.bottom = intBitmapBubbleMarginTop + bitmapBubble.getHeight();
        // drawBitmap uses the paint's alpha, so an opaque colour is set before drawing the bubble.
        paint.setColor(Color.WHITE);
        onDrawBitmap(canvas, bitmapBubble, rect);

        paint.setColor(intSportValueColor);
        canvas.drawText(strSports, (int) (floatXPoint) - intSportsValueLengh / 2, intTextStepsPaddingTop, paint);

        // The time is drawn in the light face, centred on the finger, with its baseline at
        // intSportValueYPoint above the bubble.
        paint.setTypeface(typeFaceTimeText);
        int intSportsTimeLength = (int) paint.measureText(strTime, 0, strTime.length());
        canvas.drawText(strTime, (int) (floatXPoint) - intSportsTimeLength / 2, intSportValueYPoint, paint);
    }

    /**
     * Scales the whole bitmap into rect with the shared paint; a null bitmap or rect draws
     * nothing.
     */
    private void onDrawBitmap(Canvas canvas, Bitmap bitmap, Rect rect) {
        if (null == rect || null == bitmap) {
            return;
        }
        // Adds anti-aliasing and bitmap filtering so stretched images are smoothed.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawBitmap(bitmap, null, rect, paint);
    }

    /**
     * Draws the axis and five labels and also computes the layout fields the other drawing steps
     * rely on, so it must run first in onDraw.
     */
    private void drawTime(Canvas canvas) {
        // Fills the area below the baseline with white before drawing the axis line across the
        // full screen width.
        Rect rect = new Rect();
        rect.left = 0;
        rect.top = intDiagramHeight;
        rect.right = getScreenWidth();
        rect.bottom = getHeight();

        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        canvas.drawRect(rect, paint);
        paint.setColor(intTimeLineColor);
        paint.setStrokeWidth(intDiagramTimeLineWidth);
        canvas.drawLine(0, intDiagramHeight, getScreenWidth(), intDiagramHeight, paint);

        // For today's data the end moves to the current minute of day, later snapped up to a
        // 4-hour mark; with no data it is 22:00.
        if (null != sportData) {
            String todayDate = DateFormatUtil.getTodayDate().toString();
            if (todayDate.equals(sportData.date)) {
                intEndTime = DateFormatUtil.getCurrentMinuteOfDay();
            }
        } else {
            intEndTime = TIME_22;
        }

        getSportEndTime();
        paint.setTypeface(typeFaceTimeText);
        paint.setTextSize(intTimeTextSize);

        // hours between two time labels: four intervals of 60 minutes each
        intAverageTime = intDurationTime / 240;
        // The width of "06:00" is used for every label; labels are left-aligned at their slot, so
        // label centres start half this width in from the margin.
        intTimeTextLength = (int) paint.measureText(DEFAULT_START_TIME, 0, DEFAULT_START_TIME.length());
        // Span between the first and last label centres; bars and ticks are placed within it.
        intTotalWidth = intDiagramWidth - intTimeLeftRightMargin * 2 - intTimeTextLength;
        floatAverageWidth = intTotalWidth / (INIT_TIME - 1);
        // Example: a 1000 px span over 960 minutes gives about 1.04 px per minute, so each
        // 10-minute bucket is about 10.4 px wide.
        floatMinWidth = (float) intTotalWidth / intDurationTime;
        // Before the first touch the cursor x starts at the first label centre, which is also
        // bucket 0's left edge.
        if (Float.compare(0.0f, floatXPoint) == 0) {
            floatXPoint = intTimeLeftRightMargin + intTimeTextLength / 2;
        }

        // Each label is drawn at its slot with a short tick down from the baseline at the label's
        // centre.
        for (int i = 0; i < INIT_TIME; i++) {
            paint.setColor(intTimeTextColor);
            canvas.drawText(getTimeString(i), intTimeLeftRightMargin + floatAverageWidth * i,
                    intDiagramHeight + intTextTimeLineMarginTop, paint);
            paint.setColor(intTimeLineColor);
            canvas.drawLine(intTimeLeftRightMargin + floatAverageWidth * i + intTimeTextLength / 2, intDiagramHeight,
                    intTimeLeftRightMargin + floatAverageWidth * i + intTimeTextLength / 2,
                    intDiagramHeight + intTextTimeLineHeight, paint);
        }
    }

    /**
     * Rounds intStartTime down to a 4-hour mark: 395 becomes 360 and 1000 becomes 840. Values
     * exactly 600, 840 or 1080 match no branch and stay unchanged, as do values below 360.
     */
    public void getSportStartTime() {
        if (TIME_6 <= intStartTime && TIME_10 > intStartTime) {
            intStartTime = TIME_6;
        } else if (TIME_10 < intStartTime && TIME_14 > intStartTime) {
            intStartTime = TIME_10;
        } else if (TIME_14 < intStartTime && TIME_18 > intStartTime) {
            intStartTime = TIME_14;
        } else if (TIME_18 < intStartTime) {
            intStartTime = TIME_18;
        }
    }

    /**
     * Rounds intEndTime up: 792 becomes 840, and anything above 1080 becomes 1320, so a current
     * minute of 1400 also becomes 1320. Values on a mark or at most 360 are kept.
     */
    public void getSportEndTime() {
        if (TIME_6 < intEndTime && TIME_10 > intEndTime) {
            intEndTime = TIME_10;
        } else if (TIME_10 < intEndTime && TIME_14 > intEndTime) {
            intEndTime = TIME_14;
        } else if (TIME_14 < intEndTime && TIME_18 > intEndTime) {
            intEndTime = TIME_18;
        } else if (TIME_18 < intEndTime) {
            intEndTime = TIME_22;
        }
    }

    /**
     * Returns to the empty 6:00–22:00 state; with sportData null the next draw shows the no-data
     * message.
     */
    public void resetData() {
        sportData = null;
        intDurationTime = 960;
        intStartTime = TIME_6;
        intEndTime = TIME_22;
        floatMaxSportValue = 0;
        invalidate();
    }

    /**
     * Stores the day, derives the shown range and bucket sums, and redraws; boolTouch is not read.
     */
    public void setSportValue(DaySportData data, boolean boolTouch) {
        LogUtil.debugWithFlag(true, TAG, new String[]{" sportData = " + (null != data ? data.toString() : "")});
        sportData = data;
        floatMaxSportValue = 0;
        if (null != sportData && sportData.minuteSteps.length > 0) {
            // The scans read minuteSteps up to index 1320, so the array must cover at least that
            // many minutes. If every minute is zero, the start and end keep their earlier values.
            for (int i = TIME_22; i >= TIME_6; --i) {
                if (sportData.minuteSteps[i] != 0) {
                    intEndTime = i;
                    break;
                }
            }

            // First nonzero minute from 6:00 on becomes the start.
            for (int i = TIME_6; i < TIME_22; i++) {
                if (sportData.minuteSteps[i] != 0) {
                    intStartTime = i;
                    break;
                }
            }

            // Example: first activity at 395 and last at 792 snap to 360 and 840, giving 480
            // minutes, 48 buckets and labels 6, 8, 10, 12, 14.
            getSportStartTime();
            getSportEndTime();

            // Clamped so an end before the start yields zero buckets rather than a negative array
            // size.
            intDurationTime = Math.max(0, intEndTime - intStartTime);
            arrayStepsValue = new int[intDurationTime / 10];
            int intSum = 0;
            int j = 0;
            for (int i = intStartTime; i < intEndTime; i++) {
                // Start is a multiple of 10 here, so bucket j covers minutes start+10j through
                // start+10j+9, and a minute ending in 9 closes it. The j bound keeps a trailing
                // bucket from overflowing the array.
                if (9 != i % 10) {
                    intSum = intSum + sportData.minuteSteps[i];
                } else {
                    if (j < arrayStepsValue.length) {
                        arrayStepsValue[j] = intSum + sportData.minuteSteps[i];
                        if (arrayStepsValue[j] > floatMaxSportValue) {
                            floatMaxSportValue = arrayStepsValue[j];
                        }
                        j++;
                    }
                    intSum = 0;
                }
            }
        }
        invalidate();
    }

    /**
     * Maps the touch x to a bucket: x must lie between the bar's left and the slot's right edge.
     * The last bucket instead reaches to the last label centre so the far end stays selectable. It
     * returns null when no bucket matches or before any bars are drawn.
     */
    private SportData getSportsValue() {
        for (int i = 0; i < intDurationTime / 10; i++) {
            if (i >= listRectFSteps.size()) {
                continue;
            }
            if (i == listRectFSteps.size() - 1) {
                if (floatXPoint >= listRectFSteps.get(i).left
                        && floatXPoint <= intDiagramWidth - intTimeLeftRightMargin - intTimeTextLength / 2) {
                    // Bucket time is start plus 10 minutes per index: start 360, i 3 gives 390,
                    // shown "06:30"; minutes are multiples of 10, so only zero needs padding.
                    int t = intStartTime + i * 10;
                    int hour = t / 60;
                    int minute = t % 60;
                    String strTime = (hour < 10 ? "0" + hour : hour) + ":" + (minute == 0 ? "00" : minute);
                    return new SportData(strTime, arrayStepsValue[i]);
                }
            } else if (floatXPoint >= listRectFSteps.get(i).left
                    && floatXPoint <= listRectFStepsRight.get(i)) {
                int t = intStartTime + i * 10;
                int hour = t / 60;
                int minute = t % 60;
                String strTime = (hour < 10 ? "0" + hour : hour) + ":" + (minute == 0 ? "00" : minute);
                return new SportData(strTime, arrayStepsValue[i]);
            }
        }
        return null;
    }

    /**
     * Rebuilds both bound lists and draws one bar per bucket with a separate Paint, leaving the
     * shared paint's text settings alone.
     */
    private void drawHistogram(Canvas canvas) {
        listRectFSteps.clear();
        listRectFStepsRight.clear();
        Paint paint = new Paint();
        int color = getResources().getColor(R.color.kw_color_sport_Diagram_sports);
        for (int i = 0; i < arrayStepsValue.length; i++) {
            RectF r = getHistogramRectF(i, arrayStepsValue[i], floatMaxSportValue);
            listRectFSteps.add(i, new RectF(r));
            paint.setColor(color);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawRect(r, paint);
        }
    }

    /**
     * Bars with steps but shorter than intDiagramMinHeight are raised to that height; zero-height
     * bars stay invisible.
     */
    private RectF getMinHistogramRectF(RectF r) {
        float height = r.bottom - r.top;
        if (height > 0 && height < intDiagramMinHeight) {
            r.top = r.bottom - intDiagramMinHeight;
        }
        return r;
    }

    private RectF getHistogramRectF(int position, float stepsValue, float maxStepValue) {
        // Bucket slots begin at the first label centre and advance 10 minutes' worth of pixels per
        // index.
        float left = intTimeLeftRightMargin + intTimeTextLength / 2 + position * 10 * floatMinWidth; // 开始那段右侧时间距离背景左侧的距离
        float right = left + 10 * floatMinWidth;
        // Pixels per step, scaled so the largest bucket reaches up to the bubble's bottom: a 300
        // px drawing height and a 500-step max give 0.6 px per step, so a 250-step bar rises 150
        // px.
        float height = (float) (intDiagramHeight - intBitmapLineMarginTop) / maxStepValue;
        float top = intDiagramHeight - height * stepsValue;
        if (top > intDiagramHeight) {
            top = intDiagramHeight;
        }
        RectF r = new RectF();
        r.left = left;
        r.top = top;
        // The bar covers 8 of its 10 minutes, leaving a gap before the next bar; the full slot
        // edge is saved separately for hit-testing.
        r.right = left + 8 * floatMinWidth;
        r.bottom = intDiagramHeight;
        r = getMinHistogramRectF(r);
        listRectFStepsRight.add(position, right);
        // Records the tallest bar's bounds for the max label; if several buckets tie, the last one
        // drawn wins.
        if (stepsValue == maxStepValue) {
            rectFMaxSportsValue.set(r.left, r.top, r.right, r.bottom);
        }
        return r;
    }

    /**
     * Labels the largest bucket's step count and draws a marker centred on the top of its bar,
     * using bounds that drawHistogram must have set earlier in the same draw.
     */
    private void drawMaxSportsValue(Canvas canvas) {
        paint.setColor(intSportValueColor);
        paint.setAntiAlias(true);
        paint.setTextSize(intMaxSportTextSize);
        paint.setTypeface(typeFaceSteps);
        String maxSport = String.valueOf((int) floatMaxSportValue)
                + getResources().getString(R.string.IDS_plugin_feature_sport_step);
        float maxSportStrWidth = paint.measureText(maxSport, 0, maxSport.length());
        // Text is centred over the bar, with its baseline half a marker height above the bar top.
        canvas.drawText(maxSport,
                rectFMaxSportsValue.left + (rectFMaxSportsValue.right - rectFMaxSportsValue.left) / 2 - maxSportStrWidth
                        / 2,
                rectFMaxSportsValue.top - bitmapMaxStepPoint.getHeight() / 2, paint);
        float left = rectFMaxSportsValue.left + (rectFMaxSportsValue.right - rectFMaxSportsValue.left) / 2
                - bitmapMaxStepPoint.getWidth() / 2.0F;
        float top = rectFMaxSportsValue.top - bitmapMaxStepPoint.getHeight() / 2.0F;
        canvas.drawBitmap(bitmapMaxStepPoint, left, top, paint);
    }

	/**
	 * Tracks the finger: a down or move (action 2 is ACTION_MOVE) turns the cursor on only above
	 * intMoveDiagramBottom and strictly between the first and last label centres; any other action
	 * hides it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		LogUtil.debug(TAG, new String[]{"DayDiagramViewSport onTouchEvent..."});
		// The position is stored even when the touch is outside, and the next draw uses it.
		this.floatXPoint = event.getX();
		this.floatYPoint = event.getY();
		this.intAction = event.getAction();
		
		if ((MotionEvent.ACTION_DOWN == intAction) || (2 == intAction)) {
			if (floatYPoint < intMoveDiagramBottom
					&& floatXPoint > (intTimeLeftRightMargin + intTimeTextLength / 2)
					&& floatXPoint < intDiagramWidth - (intTimeLeftRightMargin + intTimeTextLength / 2)) {
				boolIsTouch = true;
			} else {
				boolIsTouch = false;
			}
		}
		else {
			boolIsTouch = false;
		}

		invalidate();

		// Returning true consumes the event, so the view keeps receiving the gesture's move and up
		// events.
		return true;
	}
}
