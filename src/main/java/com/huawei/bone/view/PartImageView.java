package com.huawei.bone.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * Draws the bottom part of a bitmap, darkened by a translucent overlay.
 */
public class PartImageView extends View {
    /**
     * bitmap to draw.
     */
    private Bitmap bitmap = null;

    private int bottomInset = 0;

    /**
     * height of the visible bottom part.
     */
    private int clipHeight = 0;

    /**
     * constructor.
     * 
     * @param context
     *            Context
     * 
     * @param attrs
     *            AttributeSet
     */
    public PartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the bitmap under a band clipHeight pixels tall at the bottom of the view.
     */
    public void setBitmap(Bitmap bitmap, int clipHeight) {
        this.bitmap = bitmap;
        this.clipHeight = clipHeight;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bitmap != null) {
            int viewHeight = getHeight();
            int viewWidth = getWidth();

            Log.d("PartImageView", "onDraw: width = " + viewWidth + ", height = " + viewHeight);

            canvas.save();
            // Keeps only a band clipHeight pixels tall at the bottom of the view; with a height of
            // 0 nothing is drawn.
            canvas.clipRect(0, viewHeight - clipHeight, viewWidth, viewHeight);
            // The bitmap is drawn from the top-left corner, so only its part under the band shows.
            canvas.drawBitmap(bitmap, 0, 0, null);
            // Alpha 75 of 255 darkens only the clipped band; restore() then drops the clip for
            // later drawing.
            canvas.drawColor(Color.argb(75, 0, 0, 0));
            canvas.restore();
        }
    }

}
