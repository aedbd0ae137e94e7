/*
 * Renders a month calendar from the public model's date list and turns a press into a selection.
 * onMeasure sizes the view from the screen, and onLayout has the shared style recompute its
 * geometry when the bounds change. onDraw paints the weekday header, then each date cell, using
 * style's paints and cell sizes. onTouch maps an ACTION_DOWN point through getDateIndex to a list
 * index, which drawDate inverts with the same columnCount arithmetic; a past date becomes
 * model.selectedIndex and the view redraws.
 */
package com.huawei.bone.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Date;
import java.util.List;

/**
 * Dates fill a grid of style.columnCount cells per row, starting at row 1 because row 0 holds the
 * weekday names. Nothing is measured, laid out, drawn or tapped until the model is set.
 */
public class CalendarView extends View implements View.OnTouchListener {
    /**
     * Assigned by callers. Drawing reads dates, today, isSelected, isOutOfMonth and hasDot, and
     * onTap writes selectedIndex.
     */
    public CalendarModel model;

    private CalendarStyle style = new CalendarStyle();

    public CalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isReady() {
        return style != null && model != null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isReady()) {
            // Width is the screen width less 100 px and height is two fifths of the screen height,
            // so a 1080×1920 display gives 980×768.
            style.width = getResources().getDisplayMetrics().widthPixels - 100;
            style.height = getResources().getDisplayMetrics().heightPixels * 2 / 5;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(style.width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(style.height, MeasureSpec.EXACTLY);
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        }
        // Runs in both cases. When ready it gets the EXACTLY specs, so View's default measuring
        // settles on style.width by style.height; otherwise the parent's specs apply.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The style's geometry is recomputed once per size change rather than on every layout
        // pass.
        if (changed && isReady()) {
            style.computeLayout();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isReady()) {
            drawWeekdays(canvas);
            drawDates(canvas);
        }
        super.onDraw(canvas);
    }

    public void drawDates(Canvas canvas) {
        final List<Date> dates = model.dates;
        for (int i = 0; i < dates.size(); i++) {
            drawDate(canvas, dates.get(i), i);
        }
    }

    public void onTap(float x, float y) {
        if (y > style.gridTop) {
            int index = getDateIndex(x, y);

            // Taps on cells past the last date change nothing. Taps at or above style.gridTop
            // never reach this check.
            if (index < model.dates.size()) {
                // set selected index only date is before today
                if (model.dates.get(index).before(new Date())) {
                    model.selectedIndex = index;
                    invalidate();
                }
            }
        }
    }

    public int getDateIndex(float x, float y) {
        // Row and column come from truncating the point by cell size. With 140×100 cells and 7
        // columns, a tap at (300, 250) is row 2, column 2, index (2−1)×7+2 = 9. Row 0 is the
        // weekday header and yields -1.
        int row = (int) (y / style.cellHeight);
        if (row == 0) { // tap to row 0, search nothing
            return -1;
        } else { // else calculate date index
            int column = (int) (x / style.cellWidth);
            return (row - 1) * style.columnCount + column;
        }
    }

    public void drawDate(Canvas canvas, Date date, int i) {
        if (date != null) {
            // Inverse of getDateIndex, with the +1 skipping the header row: index 9 with 7 columns
            // gives column 2, row 2.
            int column = i % style.columnCount;
            int row = i / style.columnCount + 1;
            // Set when the selection disc is drawn, then used to pick the text and dot colours.
            // Text colour goes to selected first, then out-of-month, then normal, and the shared
            // datePaint and dotPaint are recoloured for every date.
            boolean selected = false;
            if (date.equals(model.today)) {
                float cx = column * style.cellWidth + style.cellWidth / 2f;
                // (row + 1) × h − h/2 is the vertical centre of the row; with 140×100 cells, index
                // 9 centres at (350, 250).
                float cy = (row + 1) * style.cellHeight - style.cellHeight / 2f;
                // The today ring and the selection disc share circlePaint, so its style is set
                // before each use. A date that is both today and selected gets the ring and then
                // the filled disc over it.
                style.circlePaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(cx, cy, style.cellWidth / 3f, style.circlePaint);
            }
            // draw circle bg color
            if (model.isSelected(date)) {
                selected = true;
                float cx = column * style.cellWidth + style.cellWidth / 2f;
                float cy = (row + 1) * style.cellHeight - style.cellHeight / 2f;
                style.circlePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx, cy, style.cellWidth / 3f, style.circlePaint);
            }

            // draw text color
            if (selected) {
                style.datePaint.setColor(style.selectedTextColor);
            } else if (model.isOutOfMonth(date)) {
                style.datePaint.setColor(style.outOfMonthTextColor);
            } else {
                style.datePaint.setColor(style.textColor);
            }

            float x = style.getDateX(column);
            float y = style.getDateY(row);

            // getDate gives the day of the month, so only that number is drawn.
            canvas.drawText(String.valueOf(date.getDate()), x, y, style.datePaint);

            // draw dot
            if (model.hasDot(date)) {
                float cx = (column * style.cellWidth) + style.cellWidth / 2f;
                // The dot is centred in the column, below the text baseline by half its radius
                // plus dotMargin.
                float cy = y + style.dotRadius / 2 + style.dotMargin;
                if (selected) {
                    style.dotPaint.setColor(style.selectedDotColor);
                } else {
                    style.dotPaint.setColor(style.dotColor);
                }
                canvas.drawCircle(cx, cy, style.dotRadius, style.dotPaint);
            }
        }
    }

    /**
     * Paints the header band in style.weekdayRect, then every weekday name on one baseline from
     * getWeekdayY(0), with each x from getWeekdayX.
     */
    public void drawWeekdays(Canvas canvas) {
        /* background rectangle */
        canvas.drawRect(style.weekdayRect, style.weekdayBackground);

        /* weekdays */
        float y = style.getWeekdayY(0);

        for (int i = 0; i < style.weekdayNames.length; i++) {

            float x = style.getWeekdayX(i);
            canvas.drawText(style.weekdayNames[i], x, y, style.weekdayPaint);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isReady()) {
                    float x = event.getX();
                    float y = event.getY();
                    onTap(x, y);
                }
                break;
            default:
                break;
        }

        // Returns true for every action, so the gesture is consumed. Only ACTION_DOWN selects, so
        // a date is chosen on press, not release.
        return true;
    }
}
