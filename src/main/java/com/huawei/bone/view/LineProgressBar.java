/*
 * A view that draws one filled, anti-aliased rectangle in a fixed color on each draw. setProgress
 * goes through updateProgress, which requests a redraw.
 */
package com.huawei.bone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.bone.StyleableAttributes;

public class LineProgressBar extends View {
    public LineProgressBar(Context context) {
        this(context, null);
    }

    public LineProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        context.obtainStyledAttributes(attrs, StyleableAttributes.LineProgressBar).recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(-65536);
        paint.setAntiAlias(true);
        Rect r = new Rect();
        // Bounds are raw canvas pixels and are not scaled by density, so the rectangle is 564 by
        // 42 pixels on every screen.
        r.set(36, 10, 600, 52);
        canvas.drawRect(r, paint);
    }

    public void setProgress(int progress) {
        updateProgress(progress, true);
    }

    /**
     * Synchronized on this view; invalidate only schedules onDraw and does not draw now.
     */
    public synchronized void updateProgress(int progress, boolean animate) {
        invalidate();
    }
}
