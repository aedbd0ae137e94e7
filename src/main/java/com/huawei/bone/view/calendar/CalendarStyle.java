package com.huawei.bone.view.calendar;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * The geometry and paints of a {@link CalendarView}: a header row of weekday names above rows of
 * columnCount equal cells filling width x height.
 */
public class CalendarStyle {

    public int width;

    public int height;

    public int columnCount = 7;

    public int rowCount = 7;

    public float cellWidth;

    public float cellHeight;

    /** The y below which the date grid starts (the header row's bottom). */
    public float gridTop;

    public float dotRadius = 4f;

    public float dotMargin = 6f;

    public String[] weekdayNames = {"S", "M", "T", "W", "T", "F", "S"};

    public int textColor = Color.BLACK;

    public int selectedTextColor = Color.WHITE;

    public int outOfMonthTextColor = Color.GRAY;

    public int dotColor = Color.rgb(0x15, 0x65, 0xC0);

    public int selectedDotColor = Color.WHITE;

    public final Paint datePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint weekdayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint weekdayBackground = new Paint();

    public final RectF weekdayRect = new RectF();

    public CalendarStyle() {
        datePaint.setTextAlign(Paint.Align.CENTER);
        weekdayPaint.setTextAlign(Paint.Align.CENTER);
        weekdayPaint.setColor(Color.DKGRAY);
        circlePaint.setColor(Color.rgb(0x15, 0x65, 0xC0));
        weekdayBackground.setColor(Color.rgb(0xEE, 0xEE, 0xEE));
    }

    /** Splits width and height into the cells and sizes the texts to them. */
    public void computeLayout() {
        cellWidth = (float) width / columnCount;
        cellHeight = (float) height / rowCount;
        gridTop = cellHeight;
        weekdayRect.set(0, 0, width, cellHeight);
        datePaint.setTextSize(cellHeight * 0.4f);
        weekdayPaint.setTextSize(cellHeight * 0.35f);
    }

    /** The x of a column's text: the centre of its cells. */
    public float getDateX(int column) {
        return column * cellWidth + cellWidth / 2f;
    }

    /** The baseline of a row's date text, centred in the row. */
    public float getDateY(int row) {
        return row * cellHeight + cellHeight / 2f - (datePaint.descent() + datePaint.ascent()) / 2f;
    }

    public float getWeekdayX(int column) {
        return getDateX(column);
    }

    public float getWeekdayY(int row) {
        return row * cellHeight + cellHeight / 2f - (weekdayPaint.descent() + weekdayPaint.ascent()) / 2f;
    }
}
