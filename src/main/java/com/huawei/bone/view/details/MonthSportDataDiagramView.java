package com.huawei.bone.view.details;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One week's row of the month chart: a bar for each day's value against the month's largest.
 */
public class MonthSportDataDiagramView extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    List<Integer> dayValues = new ArrayList<Integer>();

    int total;

    int max;

    public MonthSportDataDiagramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(barColor());
    }

    /** The bars' colour: green for sport. */
    int barColor() {
        return Color.rgb(0x2E, 0x7D, 0x32);
    }

    /** Shows the week: its total and its days' values as stored (numbers split by commas). */
    public void setWeekData(int total, String values, int max) {
        this.total = total;
        this.max = max;
        this.dayValues = parseValues(values);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = Math.max(dayValues.size(), 7);
        float slot = (float) getWidth() / count;
        for (int i = 0; i < dayValues.size(); i++) {
            int height = WeekSportDataDiagramView.barHeight(dayValues.get(i), max, getHeight());
            canvas.drawRect(slot * i + slot / 4, getHeight() - height, slot * (i + 1) - slot / 4, getHeight(), barPaint);
        }
    }

    /** "100,0,250" gives 100, 0 and 250; no text gives none, and a part that is no number counts 0. */
    static List<Integer> parseValues(String values) {
        List<Integer> result = new ArrayList<Integer>();
        if (values == null || values.trim().isEmpty()) {
            return result;
        }
        for (String part : values.split("[,;]")) {
            try {
                result.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException e) {
                result.add(0);
            }
        }
        return result;
    }
}
