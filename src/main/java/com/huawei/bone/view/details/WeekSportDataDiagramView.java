package com.huawei.bone.view.details;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One day's column of the week chart: a bar from the bottom whose height is the day's total
 * against the week's largest total.
 */
public class WeekSportDataDiagramView extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    int total;

    int max;

    public WeekSportDataDiagramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(barColor());
    }

    /** The bar's colour: green for sport. */
    int barColor() {
        return Color.rgb(0x2E, 0x7D, 0x32);
    }

    /** Shows the day's total against the week's largest; the detail is the day's record as stored. */
    public void setData(int total, String detail, int max) {
        this.total = total;
        this.max = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = barHeight(total, max, getHeight());
        float width = getWidth() / 3f;
        canvas.drawRect(width, getHeight() - height, width * 2, getHeight(), barPaint);
    }

    /**
     * The height of a bar for value against max in a chart of the given height: none for no
     * maximum, full height at (or above) the maximum. For example 5000 of 10000 in 200 px is 100.
     */
    static int barHeight(int value, int max, int height) {
        if (max <= 0 || value <= 0) {
            return 0;
        }
        return (int) ((long) Math.min(value, max) * height / max);
    }
}
