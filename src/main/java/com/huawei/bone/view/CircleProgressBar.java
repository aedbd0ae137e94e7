/*
 * Draws a circular progress ring over a centered background drawable, and adds a pressed overlay
 * while a touch is down. Colors, stroke width, padding and drawables are read once from styled
 * attributes at construction, which also builds one single-color sweep shader per color. Callers
 * set either one value through setProgress or updateProgress, or three stacked segments through
 * setSegmentedProgress. Both paths cap values at maxProgress and reset the in-progress fields
 * (elapsedTicks, committedOne/Two/Three). They then either invalidate at once or post a task on
 * the handler after a delay from computeDelay. onDraw reads the segmented and animate flags to
 * choose between the final values and the in-progress fields.
 */
package com.huawei.bone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.bone.StyleableAttributes;

public class CircleProgressBar extends View {

    private Drawable backgroundDrawable = null;

    private Drawable pressedDrawable = null;

    private int primaryColor = -1;

    private int secondaryColor = -1;

    private int tertiaryColor = -1;

    private int fourthColor = -1;

    /**
     * Stroke width in pixels, 40 unless the attribute sets it; onDraw also uses it to inset the
     * arc so the stroke stays inside the view.
     */
    private int strokeWidth = 40;

    private Paint paint = null;

    /**
     * Denominator of every sweep angle and the cap applied to every incoming value.
     */
    private int maxProgress = 100;

    /**
     * Target value: the capped single value, or the largest of the three segments in segmented
     * mode; onDraw draws nothing unless it lies in 1..100.
     */
    int progress;

    /**
     * Capped segment targets from setSegmentedProgress; onDraw draws them directly when animate is
     * false.
     */
    int segmentOne = 0;

    int segmentThree = 0;

    int segmentTwo = 0;

    /**
     * Value drawn in single mode while animate is true; updateProgress and setSegmentedProgress
     * both reset it to 0.
     */
    int elapsedTicks = 0;

    /**
     * Segment values drawn in segmented mode while animate is true; setSegmentedProgress resets
     * all three to 0, and fillRemainder(true) pads the largest.
     */
    int committedOne = 0;

    int committedThree = 0;

    int committedTwo = 0;

    /**
     * When false, onDraw ignores elapsedTicks and the committed fields and draws the target values
     * instead.
     */
    boolean animate = true;

    private Drawable indicatorDrawable = null;

    private int padding = 0;

    /**
     * Set by onSizeChanged and cleared by the next onDraw, so the background bounds are recomputed
     * once per size change rather than every frame.
     */
    private boolean sizeChanged = false;

    private boolean pressed = false;

    private RectF arcBounds = new RectF();

    private SweepGradient primaryGradient = null;

    private SweepGradient secondaryGradient = null;

    private SweepGradient fourthGradient = null;

    private SweepGradient tertiaryGradient = null;

    /**
     * Chooses in onDraw between one arc and three stacked arcs; each setter overwrites it.
     */
    private boolean segmented = false;

    Handler handler = new Handler();

    /**
     * Delay in milliseconds before the posted task runs, chosen by computeDelay from the target
     * percent.
     */
    int animationDelay = 50;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initAttributes(context, attrs);
    }

    /**
     * Reads indices 0 through 8 of the styleable array, keeping the field default for any absent
     * entry, then recycles the array. The shaders must be built after the colors are read, because
     * each captures its color at construction.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray styleAttrs = context.obtainStyledAttributes(attrs, StyleableAttributes.CircleProgressBar);

        if (styleAttrs.hasValue(0)) {
            this.backgroundDrawable = styleAttrs.getDrawable(0);
        }

        if (styleAttrs.hasValue(1)) {
            this.pressedDrawable = styleAttrs.getDrawable(1);
        }

        if (styleAttrs.hasValue(2)) {
            this.primaryColor = styleAttrs.getColor(2, -1);
        }

        if (styleAttrs.hasValue(3)) {
            this.secondaryColor = styleAttrs.getColor(3, -1);
        }

        if (styleAttrs.hasValue(4)) {
            this.tertiaryColor = styleAttrs.getColor(4, -1);
        }

        if (styleAttrs.hasValue(5)) {
            this.fourthColor = styleAttrs.getColor(5, -1);
        }

        if (styleAttrs.hasValue(6)) {
            this.strokeWidth = styleAttrs.getDimensionPixelSize(6, 40);
        }

        if (styleAttrs.hasValue(8)) {
            this.indicatorDrawable = styleAttrs.getDrawable(8);
        }

        if (styleAttrs.hasValue(7)) {
            this.padding = styleAttrs.getDimensionPixelSize(7, 0);
        }

        styleAttrs.recycle();

        this.paint = new Paint();
        int[] primaryColors = new int[] {
                primaryColor, primaryColor, primaryColor, primaryColor
        };
        float[] position = new float[] {
                0, 0.2f, 0.5f, 1.0f
        };
        // All four stops share one color, so the shader paints a solid color; only this shader
        // passes explicit positions, while the others pass null for even spacing.
        primaryGradient = new SweepGradient(0, 0, primaryColors, position);

        secondaryGradient = new SweepGradient(0, 0, new int[] {
                secondaryColor, secondaryColor, secondaryColor, secondaryColor
        }, null);

        fourthGradient = new SweepGradient(0, 0, new int[] {
                fourthColor, fourthColor, fourthColor, fourthColor
        }, null);

        tertiaryGradient = new SweepGradient(0, 0, new int[] {
                tertiaryColor, tertiaryColor, tertiaryColor, tertiaryColor
        }, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        sizeChanged = true;
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.pressed = true;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.pressed = false;
                invalidate();
                break;

            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = this.getWidth();
        int height = this.getHeight();

        // Consumes the size-change flag so the bounds below are set only on the first draw after a
        // resize.
        boolean changed = sizeChanged;
        if (changed) {
            sizeChanged = false;
        }

        int centerX = width / 2;
        int centerY = height / 2;

        // The background is centered on its intrinsic size: in a 200x200 view with a 120px
        // drawable, centerX is 100 and the bounds run from 40 to 160.
        int bgRight = backgroundDrawable.getIntrinsicWidth();
        int bgBottom = backgroundDrawable.getIntrinsicHeight();
        if (changed) {
            backgroundDrawable.setBounds(centerX - bgRight / 2, centerY - bgBottom / 2, centerX + bgRight / 2, centerY
                    + bgBottom / 2);
        }
        backgroundDrawable.draw(canvas);

        // The pressed overlay is re-centered on every frame in which it shows, unlike the
        // background.
        if (pressed && pressedDrawable != null) {
            int pressRight = pressedDrawable.getIntrinsicWidth();
            int pressBottom = pressedDrawable.getIntrinsicHeight();
            pressedDrawable.setBounds(centerX - pressRight / 2, centerY - pressBottom / 2, centerX + pressRight / 2,
                    centerY + pressBottom / 2);
            pressedDrawable.draw(canvas);
        }

        // The bound is the literal 100, which equals the default maxProgress.
        if (this.progress > 0 && this.progress <= 100) {

            int strokeWidth = this.strokeWidth;

            paint.setAntiAlias(true);
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            paint.setShader(primaryGradient);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);

            int spotSize = 0;

            if (indicatorDrawable != null) {
                spotSize = indicatorDrawable.getIntrinsicHeight();
            }
            // Insets the arc by half the stroke, half the indicator height and the padding. With
            // stroke 40, no indicator and padding 0, indent is 20, so in a 200px view the arc
            // spans 20 to 180.
            int indent = spotSize / 2 + strokeWidth / 2 + padding;

            arcBounds.left = indent;
            arcBounds.top = indent;
            arcBounds.right = width - indent;
            arcBounds.bottom = height - indent;

            if (!segmented) {
                int progress = elapsedTicks;
                if (!animate) {
                    progress = this.progress;
                }
                // Starts at -90 degrees (12 o'clock) and sweeps clockwise in proportion; a
                // progress of 25 out of 100 sweeps 90 degrees.
                canvas.drawArc(arcBounds, -90, ((float)progress / maxProgress) * 360, false, paint);
            } else {
                int one = committedOne;
                int two = committedTwo;
                int three = committedThree;
                if (!animate) {
                    one = segmentOne;
                    two = segmentTwo;
                    three = segmentThree;
                }

                // The arcs are drawn longest first, each from 12 o'clock, so every later arc
                // paints over the start of the one before and leaves bands of color. With one=30,
                // two=20 and three=10, the fourth color sweeps 216 degrees, the tertiary 180 and
                // the secondary 108.
                float progress = ((float)one / maxProgress) * 360 + ((float)two / maxProgress) * 360 + ((float)three / maxProgress) * 360;
                paint.setShader(fourthGradient);
                canvas.drawArc(arcBounds, -90, progress, false, paint);
                progress = ((float)one / maxProgress) * 360 + ((float)two / maxProgress) * 360;
                paint.setShader(tertiaryGradient);
                canvas.drawArc(arcBounds, -90, progress, false, paint);
                progress = ((float)one / maxProgress) * 360;
                paint.setShader(secondaryGradient);
                canvas.drawArc(arcBounds, -90, progress, false, paint);
            }
        }
    }

    /**
     * Set the progress value with animation.
     * @param value the progress value, capped at the maximum
     */
    public void setProgress(int value) {
        updateProgress(value, true);
    }

    /**
     * The value is capped at maxProgress before use. In animated mode, percent is the target
     * scaled to 0..100, so a progress of 60 gives percent 60 and a delay of 30 ms.
     */
    public void updateProgress(int value, boolean animate) {
        this.segmented = false;
        this.elapsedTicks = 0;
        this.animate = animate;

        if (value > maxProgress) {
            progress = maxProgress;
        } else {
            progress = value;
        }

        if (this.animate) {
            int percent = this.progress * 100 / maxProgress;
            // Drops every callback and message pending on this handler, so a task posted by an
            // earlier call does not run after the new one.
            handler.removeCallbacksAndMessages(null);
            animationDelay = computeDelay(percent);
            handler.postDelayed(new SingleProgressTask(this), animationDelay);
        } else {
            invalidate();
        }
    }

    /**
     * Set the segment values.
     * @param value an integer array whose entries at indices 1 to 3 are the three segment values
     * @param animate animate the updating of progress
     */
    public void setSegmentedProgress(int[] value, boolean animate) {
        // Index 0 of the array is ignored. An array shorter than 4 still resets the flags and
        // committed fields, but leaves the segments and progress unchanged and does not
        // invalidate.
        this.segmented = true;
        this.elapsedTicks = 0;
        this.committedOne = 0;
        this.committedThree = 0;
        this.committedTwo = 0;
        this.animate = animate;

        if (value.length >= 4) {
            segmentOne = value[1];
            segmentTwo = value[2];
            segmentThree = value[3];

            if (segmentOne > maxProgress) {
                segmentOne = maxProgress;
            }
            if (segmentTwo > maxProgress) {
                segmentTwo = maxProgress;
            }
            if (segmentThree > maxProgress) {
                segmentThree = maxProgress;
            }

            // The largest segment becomes progress; this is both the animation target and the key
            // fillRemainder matches against.
            progress = maxOfThree(segmentOne, segmentTwo, segmentThree);

            if (this.animate) {
                int percent = this.progress * 100 / maxProgress;
                handler.removeCallbacksAndMessages(null);
                animationDelay = computeDelay(percent);
                handler.postDelayed(new SegmentedProgressTask(this), animationDelay);
            } else {
                // Without animation, the largest segment is padded at once so the three segments
                // fill the whole circle before drawing.
                fillRemainder(this.animate);
                invalidate();
            }
        }
    }

    /**
     * Adds whatever is left of maxProgress to the first of one, three, two (checked in that order)
     * that equals progress, so the three sum to maxProgress. For example, 50, 30 and 10 leave 10,
     * so segmentOne becomes 60. On a tie, one wins. If none matches, nothing changes. A sum above
     * the maximum gives a negative remainder: 60, 50 and 10 give -20, so one becomes 40.
     */
    void fillRemainder(boolean animate) {
        if (animate) {
            int remainder = maxProgress - committedOne - committedThree - committedTwo;
            if (progress == committedOne) {
                committedOne = committedOne + remainder;
            } else if (progress == committedThree) {
                committedThree = committedThree + remainder;
            } else if (progress == committedTwo) {
                committedTwo = committedTwo + remainder;
            }
        } else {
            int remainder = maxProgress - segmentOne - segmentThree - segmentTwo;
            if (progress == segmentOne) {
                segmentOne = segmentOne + remainder;
            } else if (progress == segmentThree) {
                segmentThree = segmentThree + remainder;
            } else if (progress == segmentTwo) {
                segmentTwo = segmentTwo + remainder;
            }
        }
    }

    private int maxOfThree(int first, int second, int third) {
        int result = first > second ? first : second;
        result = third > result ? third : result;

        return result;
    }

    /**
     * The thresholds are exclusive, so a larger target gets a shorter delay: 81 gives 10 ms, 80
     * gives 30, 21 gives 50, 11 gives 80, and 10 or below gives 100.
     */
    private int computeDelay(int percent) {
        int delay = 100;
        if (percent > 80) {
            delay = 10;
        } else if (percent > 50) {
            delay = 30;
        } else if (percent > 20) {
            delay = 50;
        } else if (percent > 10) {
            delay = 80;
        }

        return delay;
    }

}
