/*
 * Draws progress as a wedge on a circle. First comes an outer disc, then a filled wedge from 12
 * o'clock clockwise whose angle is progress/max of 360 degrees, then an inner disc. The inner disc
 * covers all but a ring strokeWidth wide, so only that ring part of the wedge shows. layoutCircle
 * works out the center, radii and arc bounds from the view size, shrinking the circle by the
 * marker bitmap height so a marker can sit on the ring. Subclasses supply the marker bitmaps and
 * bar paints through initDrawables and isHighlightEnabled; max stays at least 1 and progress
 * within 0..max.
 */
package com.huawei.bone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.bone.R;
import com.huawei.bone.StyleableAttributes;

public class ProgressCircle extends View {
    // 灰色
    static final int ringColor = Color.rgb(205, 205, 205);
    // 红色
    static final int accentColor = Color.rgb(200, 46, 46);
    /**
     * The centerline radius and width of the ring; SeekCircle uses both to decide whether a touch
     * lands on the ring.
     */
    protected float arcRadius;
    protected float arcStrokeWidth;
    // 中心圆 颜色
    private int innerCircleColor = -1;
    // 中心圆的半径
    protected float innerRadius;
    /**
     * When true, pressedMarkBitmap is drawn in place of markBitmap; SeekCircle sets it while
     * dragging.
     */
    protected boolean pressed = false;
    // 外圆半径
    private float radius;
    // 外圆的颜色
    private int outerCircleColor = getResources().getColor(R.color.setting_goal_circle);
    // 外边的线条宽度
    private int strokeWidth = 2;

    // 进度条的颜色
    private int progressFillColor = accentColor;
    // 中心圆中心点x坐标
    protected float centerX;
    // 中心圆中心点y坐标
    protected float centerY;
    /**
     * Top-left corner of the marker bitmap, worked out again from progress on every draw.
     */
    private float markX;
    private float markY;
    protected Bitmap markBitmap;

    /**
     * Must be set whenever markBitmap is set, because the marker position code reads both bitmaps.
     */
    protected Bitmap pressedMarkBitmap;
    private RectF arcBounds = new RectF();

    /**
     * Stay null unless a subclass creates them in initDrawables; they are used only when
     * isHighlightEnabled returns true.
     */
    protected Paint highlightPaint = null;
    protected Paint trackPaint = null;

    /**
     * max is kept at least 1, so progress/max never divides by zero.
     */
    protected int max = 100;
    protected int progress = 0;

    private Paint progressPaint = new Paint();
    private Paint innerPaint = new Paint();
    private Paint outerPaint = new Paint();
    protected Context context;

    /**
     * initDrawables is called from this constructor, so a subclass override runs before that
     * subclass's own field initializers and constructor body.
     */
    public ProgressCircle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        progressPaint.setColor(this.progressFillColor);
        innerPaint.setColor(this.innerCircleColor);
        outerPaint.setColor(this.outerCircleColor);

        progressPaint.setAntiAlias(true);
        innerPaint.setAntiAlias(true);
        outerPaint.setAntiAlias(true);

        progressPaint.setStrokeWidth(5.0f);
        innerPaint.setStrokeWidth(5.0f);
        outerPaint.setStrokeWidth(5.0f);

        // FILL makes drawArc with useCenter draw a solid wedge rather than an outline.
        progressPaint.setStyle(Paint.Style.FILL);
        this.context = context;
        readAttributes(context, attrs);
        initDrawables();
    }

    /**
     * Same setup as the three-argument constructor, without a default style.
     */
    public ProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);

        progressPaint.setColor(this.progressFillColor);
        innerPaint.setColor(this.innerCircleColor);
        outerPaint.setColor(this.outerCircleColor);

        progressPaint.setAntiAlias(true);
        innerPaint.setAntiAlias(true);
        outerPaint.setAntiAlias(true);

        progressPaint.setStrokeWidth(5.0f);
        innerPaint.setStrokeWidth(5.0f);
        outerPaint.setStrokeWidth(5.0f);

        progressPaint.setStyle(Paint.Style.FILL);

        this.context = context;
        readAttributes(context, attrs);
        initDrawables();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Reads max and progress from the SeekCircle attribute set. max is raised to at least 1
        // and progress clamped to 0..max, so XML max 0 with progress 50 becomes max 1 and progress
        // 1.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttributes.SeekCircle,
                0, 0);
        try {
            this.max = Math.max(a.getInteger(0, 100), 1);
            this.progress = Math.max(Math.min(a.getInteger(1, 0), this.max), 0);
        } finally {
            a.recycle();
        }
    }

    /**
     * Uses the shorter side, so the circle sits in a square at the view's top-left. For example, a
     * 300 by 400 view with a 20 px marker gives size 300, center (150, 150), radius (300 - 20) / 2
     * = 140, innerRadius 138 and arcRadius 139.
     */
    private void layoutCircle(int width, int height) {
        int size = Math.min(width, height);
        this.centerX = ((float) size) / 2.0f;
        this.centerY = ((float) size) / 2.0f;
        int pressedBMheight = 0;
        int markBMheight = 0;
        if (this.pressedMarkBitmap != null) {
            pressedBMheight = this.pressedMarkBitmap.getHeight();
        }
        if (this.markBitmap != null) {
            markBMheight = this.markBitmap.getHeight();
        }
        // Subtracts the taller of the two marker bitmaps, so a marker drawn on the ring stays
        // inside the view.
        this.radius = (size - (pressedBMheight > markBMheight ? pressedBMheight : markBMheight)) / 2.0f;
        this.innerRadius = this.radius - this.strokeWidth;
        float f = this.centerX - this.radius;
        float f2 = this.centerX + this.radius;
        float f3 = this.centerY - this.radius;
        float f4 = this.centerY + this.radius;
        this.arcBounds.set(f, f3, f2, f4);
        this.arcRadius = this.radius - (this.strokeWidth / 2.0f);
        this.arcStrokeWidth = this.strokeWidth;
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures as a square using the smaller spec size. getWidth and getHeight still hold the
        // previous layout's size at this point, and onSizeChanged lays the circle out again with
        // the new size.
        if (MeasureSpec.getSize(widthMeasureSpec) > MeasureSpec.getSize(heightMeasureSpec)) {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
        layoutCircle(getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutCircle(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.markBitmap != null) {
            this.markX = getXFromAngle();
            this.markY = getYFromAngle();
        }
        // Integer math: progress 33 of max 100 gives 11880 / 100 = 118 degrees, with the fraction
        // dropped.
        int sweepAngle = (this.progress * 360) / this.max;
        // 画外圆
        canvas.drawCircle(this.centerX, this.centerY, this.radius, this.outerPaint);

        // 绘制扇形
        canvas.drawArc(this.arcBounds, 270.0f, (float) sweepAngle, true, this.progressPaint);

        // 画内圆
        canvas.drawCircle(this.centerX, this.centerY, this.innerRadius, this.innerPaint);

        // Draws two small bars on the ring: an 8 by 16 bar in highlightPaint at 12 o'clock and a 6
        // by 12 bar in trackPaint at 6 o'clock.
        if (isHighlightEnabled()) {
            canvas.drawRect(this.centerX - 4.0f, this.centerY - this.radius, (this.centerX - 4.0f) + 8.0f, (this.centerY - this.radius) + 16.0f, this.highlightPaint);
            canvas.drawRect(this.centerX - 3.0f, (this.centerY + this.radius) - 12.0f, (this.centerX - 3.0f) + 6.0f, this.centerY + this.radius, this.trackPaint);
        }
        if (this.markBitmap != null) {
            drawProgressMark(canvas);
        }
        super.onDraw(canvas);
    }

    public float getMax() {
        return (float) this.max;
    }

    /**
     * Values below 1 become 1. The current progress is then clamped again through updateProgress,
     * which may reach a subclass override, and the view is redrawn.
     */
    public void setMax(int max) {
        max = Math.max(max, 1);
        if (max != this.max) {
            this.max = max;
        }
        updateProgress(this.progress);
        invalidate();
    }

    public int getProgress() {
        return this.progress;
    }

    public void setProgress(int progress) {
        updateProgress(progress);
    }

    /**
     * Clamps to 0..max and always invalidates, but returns true only when the stored value
     * changes. With max 100, a call with 150 stores 100, and a repeated call with 150 returns
     * false.
     */
    protected boolean updateProgress(int progress) {
        progress = Math.max(0, Math.min(this.max, progress));
        invalidate();
        if (progress == this.progress) {
            return false;
        }
        this.progress = progress;
        return true;
    }

    /**
     * Hook called from the constructors so subclasses can load marker bitmaps and bar paints; it
     * does nothing here.
     */
    protected void initDrawables() {
    }

    /**
     * The angle is progress/max of a full turn measured clockwise from 12 o'clock, and x is
     * centerX + radius * sin(angle) minus half the wider bitmap. On the right half (angle up to
     * pi) the marker shifts half a stroke left, and on the left half it shifts right, pulling it
     * toward the center. For example, progress 25 of 100 gives angle pi/2, so resultX = centerX +
     * radius.
     */
    private float getXFromAngle() {
        int bitmapWidth = this.markBitmap.getWidth();
        int pressedBitmapWidth = this.pressedMarkBitmap.getWidth();
        if (bitmapWidth <= pressedBitmapWidth) {
            bitmapWidth = pressedBitmapWidth;
        }
        double angle = ((((double) this.progress) * 3.141592653589793d) * 2.0d) / ((double) this.max);
        float resultX = (float) (((double) this.centerX) + (((double) this.radius) * Math.sin(angle)));
        if (angle <= 3.141592653589793d) {
            return (resultX - ((float) (bitmapWidth / 2))) - (this.strokeWidth / 2);
        }
        return (resultX - ((float) (bitmapWidth / 2))) + (this.strokeWidth / 2);
    }

    /**
     * y is centerY - radius * cos(angle) minus half the taller bitmap. On the top half (angle
     * below pi/2 or above 3pi/2) the marker moves half a stroke down, otherwise up, toward the
     * center. For example, progress 0 gives resultY = centerY - radius.
     */
    private float getYFromAngle() {
        int bitmapHeight = this.markBitmap.getHeight();
        int pressedBitmapHeight = this.pressedMarkBitmap.getHeight();
        if (bitmapHeight <= pressedBitmapHeight) {
            bitmapHeight = pressedBitmapHeight;
        }
        double angle = ((((double) this.progress) * 3.141592653589793d) * 2.0d) / ((double) this.max);
        float resultY = (float) (((double) this.centerY) - (((double) this.radius) * Math.cos(angle)));
        if (angle < 1.5707963267948966d || angle > 4.71238898038469d) {
            return (resultY - (((float) bitmapHeight) / 2.0f)) + (this.strokeWidth / 2.0f);
        }
        return (resultY - (((float) bitmapHeight) / 2.0f)) - (this.strokeWidth / 2.0f);
    }

    /**
     * A null paint draws the bitmap as it is.
     */
    private void drawProgressMark(Canvas canvas) {
        if (this.pressed) {
            canvas.drawBitmap(this.pressedMarkBitmap, this.markX, this.markY, null);
        } else {
            canvas.drawBitmap(this.markBitmap, this.markX, this.markY, null);
        }
    }

    protected boolean isHighlightEnabled() {
        return false;
    }

    /**
     * SeekCircle widens its touch ring by this height.
     */
    protected int getProgressMarkHeight() {
        return this.markBitmap != null ? this.markBitmap.getHeight() : 0;
    }
}
