package com.huawei.bone.view.details;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The label above a week or month chart that shows its largest value, centred over the column
 * that holds it (steps for sport, hours and minutes for sleep).
 */
public class DisplayMaxValueView extends View {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    String text = "";

    int centerX;

    public DisplayMaxValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.rgb(0x37, 0x47, 0x4F));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMaxValue(int maxValue, int centerX, boolean isSportDiagram) {
        this.text = isSportDiagram ? String.valueOf(maxValue)
                : DetailMonthSleepView.formatDuration(maxValue, getContext());
        this.centerX = centerX;
        invalidate();
    }

    public void showMaxValue(int maxValue, int centerX, boolean isSportDiagram) {
        setMaxValue(maxValue, centerX, isSportDiagram);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawText(text, centerX, getHeight() - textPaint.descent(), textPaint);
    }
}
