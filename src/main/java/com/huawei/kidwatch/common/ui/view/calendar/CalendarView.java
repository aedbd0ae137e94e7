/*
 * Draws a grid of day numbers for a list of dates and reports taps on past days to a listener.
 * setCalendarData must be called first, because it creates the CalendarStyle geometry and paints
 * and the CalendarModel; until both exist, isReady is false and measuring falls back to the
 * default while drawing and taps do nothing. Each position in the date list maps to a grid cell by
 * row and column, and a null entry leaves its cell blank. On touch-up, the tap coordinates are
 * turned into a list index and that date is passed on.
 */
package com.huawei.kidwatch.common.ui.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.kidwatch.common.lib.utils.BirthdayUtil;
import com.huawei.kidwatch.common.lib.utils.DateFormatUtil;
import com.huawei.kidwatch.common.ui.date.DateProvider;

import java.util.Date;
import java.util.List;

public class CalendarView extends View implements View.OnTouchListener {
    public CalendarModel calendarModel;
    private CalendarStyle style;
    private Context context;
    /**
     * Set only by the third constructor; with the layout-inflation constructors it stays null and
     * taps are never reported.
     */
    private DateClickListener clickListener;

    public CalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CalendarView(Context context, DateClickListener dateClickListener) {
        super(context);
        this.context = context;
        this.clickListener = dateClickListener;
    }

    /**
     * Creates the style with the screen density and registers this view as its own touch listener;
     * this must run before anything is drawn.
     */
    public void setCalendarData(Date initialDate, List<Date> dates) {
        this.style = new CalendarStyle();
        this.style.density = getResources().getDisplayMetrics().density;
        this.calendarModel = new CalendarModel(initialDate, dates);
        setOnTouchListener(this);
    }

    /**
     * Keeps the existing style and replaces only the model. If it is called before
     * setCalendarData, style is still null and the view stays not ready.
     */
    public void updateCalendarData(Date initialDate, List<Date> dates) {
        this.calendarModel = new CalendarModel(initialDate, dates);
        invalidate();
    }

    public boolean isReady() {
        return (this.style == null || this.calendarModel == null) ? false : true;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isReady()) {
            // The size is the cell size converted from dp, multiplied by the column or row count;
            // 1073741824 is MeasureSpec.EXACTLY.
            this.style.measuredWidth = BirthdayUtil.dpToPx(this.context, this.style.cellWidthDp) * this.style.columns;
            this.style.measuredHeight = BirthdayUtil.dpToPx(this.context, this.style.cellHeightDp) * this.style.rows;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(this.style.measuredWidth, 1073741824);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(this.style.measuredHeight, 1073741824);
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        }
        // super.onMeasure always runs; when ready it receives EXACTLY specs, so the default
        // measurement resolves to the computed grid size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Cell positions are recomputed only when the view's bounds change.
        if (changed && isReady()) {
            this.style.computeLayout();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    protected void onDraw(Canvas canvas) {
        if (isReady()) {
            drawDays(canvas);
        }
        super.onDraw(canvas);
    }

    public void drawDays(Canvas canvas) {
        List<Date> dates = this.calendarModel.dates;
        for (int i = 0; i < dates.size(); i++) {
            drawDay(canvas, dates.get(i), i);
        }
    }

    public void handleTap(float x, float y) {
        // Only the left edge, the right edge and y > 0 are checked here; taps below the last row
        // give an index past the list and are dropped by the size check.
        if (((double) y) > 0.0d && x >= 0.0f && x < this.style.cellWidth * this.style.columns) {
            int clickIndex = getDayIndex(x, y);
            int itemCount = this.calendarModel.dates.size();
            if (clickIndex < itemCount) {
                Date clickDate = this.calendarModel.dates.get(clickIndex);
                // Only dates strictly before the current instant are reported, so days that are
                // still ahead of now ignore taps.
                if (clickDate != null && clickDate.before(new Date()) && this.clickListener != null) {
                    this.clickListener.clickDate(clickDate);
                }
            }
        }
    }

    /**
     * Row times columns plus column. With 7 columns, a 50 px cell width and a 40 px cell height, a
     * tap at (120, 90) gives row 2 and column 2, so index 16.
     */
    public int getDayIndex(float x, float y) {
        return (((int) (y / this.style.cellHeight)) * this.style.columns) + ((int) (x / this.style.cellWidth));
    }

    /**
     * The grid position comes from the list index; with 7 columns, index 9 is drawn at row 1,
     * column 2.
     */
    public void drawDay(Canvas canvas, Date day, int index) {
        if (day != null) {
            boolean isSelected = false;
            int column = index % this.style.columns;
            int row = index / this.style.columns;
            String dateStr = DateFormatUtil.formatDate(day, "yyyyMMdd");
            String nowDateStr = DateFormatUtil.formatDate(DateProvider.getToday(), "yyyyMMdd");
            // An outlined circle marks the real current date. The fill check below compares
            // against DateProvider.getToday(), so a date can get both circles.
            if (dateStr.equals(DateFormatUtil.formatDate(new Date(), "yyyyMMdd"))) {
                float currentX = ((float) column) * this.style.cellWidth;
                // Centre of the row: (row + 1) * cellHeight - cellHeight / 2. The circle radius is
                // a third of the cell width.
                float currentY = (((float) (row + 1)) * this.style.cellHeight) - (this.style.cellHeight / 2.0f);
                this.style.circlePaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(currentX + (this.style.cellWidth / 2.0f), currentY, this.style.cellWidth / 3.0f, this.style.circlePaint);
            }
            if (dateStr.equals(nowDateStr)) {
                isSelected = true;
                float currentX = ((float) column) * this.style.cellWidth;
                float currentY = (((float) (row + 1)) * this.style.cellHeight) - (this.style.cellHeight / 2.0f);
                this.style.circlePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(currentX + (this.style.cellWidth / 2.0f), currentY, this.style.cellWidth / 3.0f, this.style.circlePaint);
            }
            // Text colour priority is the filled-circle day first, then marked days, then the
            // plain text colour.
            if (isSelected) {
                this.style.textPaint.setColor(this.style.selectedTextColor);
            } else if (this.calendarModel.isMarked(day)) {
                this.style.textPaint.setColor(this.style.markedTextColor);
            } else {
                this.style.textPaint.setColor(this.style.textColor);
            }
            float x = this.style.getColumnX(column);
            float y = this.style.getRowY(row);
            // Date.getDate returns the day of the month, so only the day number is drawn.
            canvas.drawText(String.valueOf(day.getDate()), x, y, this.style.textPaint);
            if (this.calendarModel.hasDot(day)) {
                // The dot sits below the text baseline, at dotOffset plus half the dot radius.
                float dotOffset = this.style.dotOffset + (y + (this.style.dotRadius / 2.0f));
                this.style.dotPaint.setColor(isSelected ? this.style.selectedDotColor : this.style.dotColor);
                canvas.drawCircle(((float) column) * this.style.cellWidth + (this.style.cellWidth / 2.0f), dotOffset, this.style.dotRadius, this.style.dotPaint);
            }
        }
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Action 1 is MotionEvent.ACTION_UP. Returning true for every event keeps the gesture
        // coming to this listener, so the up event arrives.
        switch (event.getAction()) {
            case 1:
                if (isReady()) {
                    handleTap(event.getX(), event.getY());
                }
                break;
        }
        return true;
    }
}
