package com.huawei.kidwatch.common.ui.view.calendar;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * How a calendar page is drawn: 7 columns of 6 rows of cells (sizes in dp, turned into pixels
 * with the density), the day numbers, the circles of today and of the picked day, and the dots of
 * days with data.
 */
public class CalendarStyle {

    public float density = 1f;

    public int columns = 7;

    public int rows = 6;

    public float cellWidthDp = 44f;

    public float cellHeightDp = 40f;

    public int measuredWidth;

    public int measuredHeight;

    public float cellWidth;

    public float cellHeight;

    public float dotRadius = 3f;

    public float dotOffset = 4f;

    public int textColor = Color.BLACK;

    public int selectedTextColor = Color.WHITE;

    public int markedTextColor = Color.rgb(0x1E, 0x88, 0xE5);

    public int dotColor = Color.rgb(0x1E, 0x88, 0xE5);

    public int selectedDotColor = Color.WHITE;

    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CalendarStyle() {
        textPaint.setTextAlign(Paint.Align.CENTER);
        circlePaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        circlePaint.setStrokeWidth(2f);
    }

    /** Sizes the cells and the text for the measured size. */
    public void computeLayout() {
        cellWidth = (float) measuredWidth / columns;
        cellHeight = (float) measuredHeight / rows;
        textPaint.setTextSize(cellHeight / 2.5f);
        dotRadius = 2f * density;
        dotOffset = 2f * density;
    }

    /** The centre of the column. */
    public float getColumnX(int column) {
        return column * cellWidth + cellWidth / 2f;
    }

    /** The text baseline of the row. */
    public float getRowY(int row) {
        return row * cellHeight + cellHeight / 2f + textPaint.getTextSize() / 3f;
    }
}
