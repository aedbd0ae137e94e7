/*
 * Draws two translucent, filled cosine waves that are offset in phase, behind whatever sits on top
 * of the view. A WaveAnimator runnable is posted when the view attaches and removed when it
 * detaches. updateWavePaths advances both phases and rebuilds the two paths from the measured size
 * and waveCenterY, and onDraw fills those paths inside the view bounds. progress is read from the
 * style attributes, capped at 1, and carried through saved instance state.
 */
package com.huawei.kidwatch.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.kidwatch.res.AttrIds;
import com.huawei.kidwatch.res.ColorIds;
import com.huawei.kidwatch.res.StyleableIds;

public class WaveView extends View {
    private int viewHeight;
    int viewWidth;
    /**
     * Vertical midline of both waves in pixels; each curve swings 20 px above and below it, and it
     * stays 0 until assigned.
     */
    int waveCenterY;
    private WaveAnimator animator;
    private Path frontWavePath = new Path();
    private Path backWavePath = new Path();
    private Path clipPath = new Path();
    private Paint frontPaint = new Paint();
    private Paint backPaint = new Paint();
    /**
     * The two phases start 4 radians apart, and both grow by the same phaseStep each update, so
     * the gap between the waves never changes.
     */
    private float frontPhase = 0.0f;
    private float backPhase = 4.0f;
    private float phaseStep = 0.15f;
    private int frontColor;
    private int backColor;
    float progress;
    private Paint paint;

    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.WaveView, defStyle, 0);

        // Both colours come from the same resource, so the two waves differ only by the alpha set
        // in setupPaints (80 in front, 50 behind).
        this.frontColor = context.getResources().getColor(ColorIds.kw_color_wave_bg);
        this.backColor = context.getResources().getColor(ColorIds.kw_color_wave_bg);
        // When the attribute is absent the default 80 is used, and setProgress then caps it, so
        // progress ends up as 1.0.
        this.progress = array.getFloat(StyleableIds.WaveView_hwprogress, 80.0f);

        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setColor(Color.argb(255, 207, 60, 11));
        this.paint.setTextSize(22.0f);
        this.paint.setStyle(Paint.Style.FILL);
        setProgress(this.progress);
        setupPaints();
    }

    public WaveView(Context ctx, AttributeSet attr) {
        // Passes the theme attribute as the default style, so the view's attributes can come from
        // the theme.
        this(ctx, attr, AttrIds.waveViewStyle);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The clip is applied between save and restore, so it does not affect anything drawn after
        // this view.
        canvas.save();
        this.clipPath.reset();
        this.clipPath.addRect(new RectF(0.0f, 0.0f, (float) this.viewWidth, (float) this.viewHeight), Path.Direction.CW);
        canvas.clipPath(this.clipPath, Region.Op.INTERSECT);
        // The back wave is painted first so the front wave lies over it where they overlap.
        canvas.drawPath(this.backWavePath, this.backPaint);
        this.clipPath.addRect(new RectF(0.0f, 0.0f, (float) this.viewWidth, (float) this.viewHeight), Path.Direction.CW);
        canvas.clipPath(this.clipPath, Region.Op.INTERSECT);
        canvas.drawPath(this.frontWavePath, this.frontPaint);
        canvas.restore();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size the parent offers whatever the spec mode, so the view fills exactly what
        // it is given.
        this.viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        this.viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(this.viewWidth, this.viewHeight);
    }

    private void setupPaints() {
        this.frontPaint.setColor(this.frontColor);
        this.frontPaint.setAlpha(80);
        this.frontPaint.setStyle(Paint.Style.FILL);
        this.frontPaint.setAntiAlias(true);
        this.backPaint.setColor(this.backColor);
        this.backPaint.setAlpha(50);
        this.backPaint.setStyle(Paint.Style.FILL);
        this.backPaint.setAntiAlias(true);
    }

    /**
     * Builds each wave as a closed shape: it starts at the bottom-left corner, follows the cosine
     * across the width and ends at the bottom-right corner, and the fill closes it back to the
     * start. Because the path is drawn with Style.FILL, the whole area under the curve is painted.
     */
    final void updateWavePaths() {
        this.frontWavePath.reset();
        this.backWavePath.reset();
        int wavePathBottom = this.viewHeight;
        // The phases move before sampling, so each call shifts both curves by 0.15 rad, which is
        // about 10.5 px, since x = 70 * s.
        advanceWavePhases();
        float s = 0.0f;
        this.frontWavePath.moveTo(0.0f, (float) wavePathBottom);
        // s steps by 0.1, so samples are 7 px apart. The loop runs until x passes width + 7, so
        // the curve reaches just past the right edge; for a width of 140 px the last sample is
        // near x = 147.
        while (70.0f * s <= ((float) this.viewWidth) + 7.0f) {
            this.frontWavePath.lineTo(70.0f * s, ((float) (Math.cos((double) (this.frontPhase + s)) * 20.0)) + ((float) this.waveCenterY));
            s += 0.1f;
        }
        // Drops straight down to the bottom-right corner so the fill covers the area below the
        // curve.
        this.frontWavePath.lineTo((float) this.viewWidth, (float) wavePathBottom);
        this.backWavePath.moveTo(0.0f, (float) wavePathBottom);
        s = 0.0f;
        while (70.0f * s <= ((float) this.viewWidth) + 7.0f) {
            this.backWavePath.lineTo(70.0f * s, ((float) (Math.cos((double) (this.backPhase + s)) * 20.0)) + ((float) this.waveCenterY));
            s += 0.1f;
        }
        this.backWavePath.lineTo((float) this.viewWidth, (float) wavePathBottom);
    }

    /**
     * Only the upper bound is enforced: values above 1 become 1, while zero and negative values
     * are stored as given.
     */
    public void setProgress(float progress) {
        if (progress > 1.0f) {
            progress = 1.0f;
        }
        this.progress = progress;
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new animator is created on every attach and posted to the view's message queue.
        this.animator = new WaveAnimator(this);
        post(this.animator);
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending animator callback so the animation stops while the view is
        // off-window.
        removeCallbacks(this.animator);
    }

    /**
     * Advances both phases by phaseStep.
     */
    private void advanceWavePhases() {
        if (this.backPhase > Float.MAX_VALUE) {
            this.backPhase = 0.0f;
        } else {
            this.backPhase += this.phaseStep;
        }
        if (this.frontPhase > Float.MAX_VALUE) {
            this.frontPhase = 0.0f;
        } else {
            this.frontPhase += this.phaseStep;
        }
    }

    /**
     * Only progress is persisted; the phases, colours and measured size are rebuilt after the view
     * is recreated.
     */
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.progress = this.progress;
        return ss;
    }

    public void onRestoreInstanceState(Parcelable state) {
        // Assumes the state came from onSaveInstanceState; any other Parcelable would fail this
        // cast.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        setProgress(ss.progress);
    }

    static class SavedState extends View.BaseSavedState {
        /**
         * Android uses CREATOR to rebuild the state from a parcel when the view hierarchy is
         * restored.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        float progress;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Reads in the same order that writeToParcel writes: the parent state first, then
            // progress.
            progress = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeFloat(progress);
        }
    }
}
