/*
 * Draws a one-day heart-rate chart: a white band below the y = chartTop axis with hour labels, a
 * dashed grid above it labelled 180, 120 and 60, and a gradient curve segment. The constructor
 * reads sizes and colours from resources and takes width from the screen. onDraw then paints axis,
 * grid and curve in that order from those fields. onDataUpdated and onTouchEvent only request a
 * redraw.
 */
package com.huawei.bone.view.details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.huawei.bone.R;
import com.huawei.bone.StyleableAttributes;
import com.huawei.bone.db.SportData;
import com.huawei.bone.view.FontTextView;

public class DayDiagramViewHeartRate extends View {
    /**
     * Y of the time axis, replaced in the constructor by details_day_sportsDiagram_height; the
     * grid lines sit at its quarters above it.
     */
    private int chartTop = 396;

    private int width = 975;

    private Paint paint = null;

    /**
     * Horizontal inset on each side of the hour-label span.
     */
    private int margin = 0;

    private int timeTextMarginTop = 42;

    private int timeLineWidth = 2;

    /**
     * Pixels per hour, recomputed on each drawTimeAxis call.
     */
    private float hourSpacing = 0f;

    /**
     * First labelled hour; the axis spans 24 − startHour hours.
     */
    private int startHour = 0;

    private int timeLineColor = Color.GRAY;

    private int timeTextColor = Color.GRAY;

    private Typeface typeface = null;

    private int timeTextSize = 90;

    private Context context;

    public DayDiagramViewHeartRate(Context context) {
        this(context, null);
    }

    public DayDiagramViewHeartRate(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        paint = new Paint();
        paint.setColor(Color.BLACK);
        this.context = context;
        margin = this.context.getResources().getDimensionPixelSize(R.dimen.details_day_sportsDiagram_margin);
        chartTop = this.context.getResources().getDimensionPixelSize(R.dimen.details_day_sportsDiagram_height);

        // Full screen width rather than the view's measured width; the axis line, grid lines and
        // label spacing all derive from it.
        width = getScreenWidth();

        timeTextMarginTop = this.context.getResources().getDimensionPixelSize(R.dimen.details_day_sportsDiagram_timeStr_marginTop);
        timeLineWidth = this.context.getResources().getDimensionPixelSize(R.dimen.details_day_sportsDiagram_timeLineWidth);

        typeface = FontTextView.loadTypeface(getContext(), "fonts/Roboto-Light.ttf");
        timeTextSize = getResources().getDimensionPixelSize(R.dimen.details_day_sportsDiagram_timeText_size);

        timeLineColor = this.context.getResources().getColor(R.color.day_detail_sportDiagram_timeLine_color);
        timeTextColor = this.context.getResources().getColor(R.color.day_detail_sportDiagram_timeText_color);

    }

    @SuppressLint("Recycle")
    private void readAttributes(Context context, AttributeSet attrs) {
        context.obtainStyledAttributes(attrs, StyleableAttributes.DayDiagramViewHeartRate).recycle();
    }

    /**
     * Zero-pads hours below 10 and returns "00:00" above 24, so 7 gives "07:00" and 16 gives
     * "16:00".
     */
    private String formatHour(int view) {
        String timeString = "00:00";
        if (view < 10) {
            timeString = "0" + Integer.toString(view) + ":00";
        } else if (view >= 10 && view <= 24) {
            timeString = Integer.toString(view) + ":00";
        }
        return timeString;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTimeAxis(canvas);
        drawHeartRateGrid(canvas);
        drawHeartRateCurve(canvas);
    }

    private int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    private void drawTimeAxis(Canvas canvas) {
        // For time whole time bg
        Rect rect = new Rect();
        rect.left = 0;
        rect.top = chartTop;
        // The band's right edge is the screen width again, and the band runs from chartTop to the
        // view's bottom.
        rect.right = getScreenWidth();
        rect.bottom = getHeight();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        canvas.drawRect(rect, paint);

        // For the time axis
        paint.setColor(timeLineColor);
        paint.setStrokeWidth(timeLineWidth);
        canvas.drawLine(0, chartTop, width, chartTop, paint);
        paint.setTypeface(typeface);

        // Width 1080 with margin 40 leaves 1000 px, so 24 hours come about 41.7 px apart.
        float chartWidth = width - margin * 2;

        // Init the lines
        hourSpacing = chartWidth / 8f;
        int hours = 2;
        int sHour = startHour;
        int base = 24;
        int endHour = 0;
        // Set the label step based on the number of hours shown
        endHour = base - sHour;
        // Labels go every 2 hours when up to 12 hours are shown, every 3 for 13–18 and every 4 for
        // 19–24. With startHour 0, endHour is 24 and the step is 4.
        if (endHour >= 13 && endHour <= 18) {
            hours = 3;
        }
        if (endHour > 18 && endHour <= 24) {
            hours = 4;
        }

        paint.setTextSize(timeTextSize);
        hourSpacing = chartWidth / (float) (endHour);
        String startTimeStr = formatHour(sHour);
        // The first label's width is used to centre every label on its hour position.
        int startXDelta = (int) paint.measureText(startTimeStr, 0, startTimeStr.length());

        // Covers endHour + 1 positions so both ends are included. With step 4 the labels run
        // 00:00, 04:00 … 24:00, seven in all, on baseline chartTop + timeTextMarginTop.
        for (int i = 0; i <= endHour; i++) {
            if (i % hours == 0) {
                paint.setColor(timeTextColor);
                String timeStr = formatHour(sHour + i);
                canvas.drawText(timeStr, margin + i * hourSpacing - startXDelta / 2, chartTop + timeTextMarginTop,
                        paint);
            }
            paint.setColor(timeLineColor);
        }
    }

    private void drawHeartRateGrid(Canvas canvas) {
        // A local Paint keeps the dash effect off the field paint that drawTimeAxis uses.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setColor(timeLineColor);
        paint.setStrokeWidth(timeLineWidth);
        PathEffect effects = new DashPathEffect(new float[]{timeLineWidth, timeLineWidth, timeLineWidth, timeLineWidth},
                1);
        paint.setPathEffect(effects);
        // Four lines inset 30 px from each side, at y = 0 and at chartTop's quarters. With integer
        // division, chartTop 400 gives 0, 100, 200 and 300.
        canvas.drawLine(30, 0, width - 30, 0, paint);

        canvas.drawLine(30, chartTop / 4, width - 30, chartTop / 4, paint);
        canvas.drawLine(30, chartTop * 2 / 4, width - 30, chartTop * 2 / 4, paint);
        canvas.drawLine(30, chartTop * 3 / 4, width - 30, chartTop * 3 / 4, paint);

        paint.setColor(Color.BLACK);
        paint.setTextSize(33f);
        // Labels sit 15 px above the three lower lines, from 180 at the first quarter down to 60
        // at the third.
        canvas.drawText("180", 30, chartTop / 4 - 15, paint);
        canvas.drawText("120", 30, chartTop * 2 / 4 - 15, paint);
        canvas.drawText("60", 30, chartTop * 3 / 4 - 15, paint);
    }

    private void drawHeartRateCurve(Canvas canvas) {

        Paint gradientPaint = new Paint();
        gradientPaint.setStyle(Paint.Style.STROKE);
        gradientPaint.setAntiAlias(true);
        gradientPaint.setStrokeWidth(9);

        Path path = new Path();
        // A quadratic segment from (100, 320), bent toward (150, 310), ending at (170, 400). It is
        // stroked 9 px wide with a radial gradient centred on its start: green, yellow at 75 px,
        // red from 150 px out.
        path.moveTo(100, 320);
        path.quadTo(150, 310, 170, 400);

        int[] colors = {Color.GREEN, Color.YELLOW, Color.RED};
        float[] positions = {0, 0.5f, 1};
        Shader mShader = new RadialGradient(100, 320, 150, colors, positions, Shader.TileMode.CLAMP);
        gradientPaint.setShader(mShader);
        canvas.drawPath(path, gradientPaint);

        // reset drops the shader and stroke settings. The same path, extended to (100, 400), is
        // then filled yellow over the stroke.
        gradientPaint.reset();
        gradientPaint.setStyle(Paint.Style.FILL);
        gradientPaint.setColor(Color.YELLOW);
        path.lineTo(100, 400);
        canvas.drawPath(path, gradientPaint);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.RED);
        paint.setAntiAlias(true);
        // A red 5 px ring at (200, 100), stroked 4 px wide.
        canvas.drawCircle(200, 100, 5, paint);
    }

    /**
     * Only calls invalidate, so the next onDraw repaints from the current fields.
     */
    public void onDataUpdated(SportData sportData, int serverResponseJsonTime, boolean showFalseButton) {
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        invalidate();
        // Consumes every touch event and redraws each time.
        return true;
    }
}
