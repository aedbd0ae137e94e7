/*
 * A vertical layout of a header text, a SectionSlider and a spacer, with section marks and value
 * labels drawn over the slider in onDraw. Attributes read in the constructor set sizes and
 * colours. onMeasure records the header size and this view's own size, and onDraw adds the
 * slider's measured size to place the marks. The slider's range is sectionCount * space, and a
 * shown value is radius plus progress.
 */
package com.huawei.kidwatch.common.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.kidwatch.R;

public class SectionSeekBar extends LinearLayout {
    private Paint barPaint;
    private float measuredHeight;
    private float measuredWidth;
    private LinearLayout headerLayout;
    private Paint textPaint;
    /**
     * The marks span the slider width minus thumbWidth, starting half a thumb in from the slider's
     * left edge.
     */
    int thumbWidth = 64;
    private int headerColor = -12727424;
    private float headerTextSize = 16.0f;
    private int headerMargin = 2;
    private float textMarginTop = 10.0f;
    private int textHeight = 20;
    private float textSize = 16.0f;
    private int textColor = -16777216;
    /**
     * Counts intervals, so there are sectionCount + 1 marks, and sectionPositions is sized to
     * match.
     */
    private int sectionCount = 6;
    private float sectionWidth = 5.0f;
    private float sectionHeight = 20.0f;
    private int defaultColor = -5460820;
    private int selectColor = -16731977;
    float[] sectionPositions;
    private boolean drawHeader = true;
    private boolean drawTailer = true;
    private boolean drawText = true;
    /**
     * radius is the value shown at progress 0, and space is the number of progress units per
     * section; mark i is labelled radius + space * i.
     */
    int radius = 200;
    int space = 50;
    TextView headerText;
    private float seekBarWidth = 100.0f;
    private float seekBarHeight = 10.0f;
    private float headerWidth = 100.0f;
    private float headerHeight = 10.0f;
    private SectionSlider seekBar;

    boolean ready = false;

    public SectionSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void setSpace(int space) {
        this.space = space;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setDrawHeader(boolean drawHeader) {
        this.drawHeader = drawHeader;
    }

    public void setDrawTailer(boolean drawTailer) {
        this.drawTailer = drawTailer;
    }

    public void setDrawText(boolean drawText) {
        this.drawText = drawText;
    }

    public SeekBar getSeekBar() {
        return this.seekBar;
    }

    /**
     * Takes a value on the label scale. With radius 200, a value of 250 sets progress 50, which is
     * one section at space 50.
     */
    public void setRealProgess(int progress) {
        this.seekBar.setProgress(progress - this.radius);
    }

    /**
     * Replaces sectionPositions with sectionCount + 1 slots and redraws, so stepPx uses the new
     * count on the next draw.
     */
    public void setSection(int count) {
        this.sectionCount = count;
        this.sectionPositions = new float[(this.sectionCount + 1)];
        invalidate();
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        this.seekBar.setOnSeekBarChangeListener(listener);
    }

    private void initPaints() {
        this.barPaint = new Paint();
        this.barPaint.setColor(this.defaultColor);
        this.textPaint = new Paint();
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setColor(this.textColor);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Attributes are read before the paints are built and before sectionPositions and max are
     * sized, because all of these use the values read.
     */
    private void init(Context context, AttributeSet attrs) {

        readAttributes(context, attrs);

        // 初始化画笔
        initPaints();

        // A LinearLayout skips onDraw unless this is cleared, and onDraw is where the marks are
        // painted.
        setWillNotDraw(false);
        setOrientation(VERTICAL);
        setClickable(false);
        setFocusable(true);
        this.headerText = new TextView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = this.headerMargin;
        this.headerText.setLayoutParams(layoutParams);
        this.headerText.setTextColor(this.headerColor);
        this.headerText.setTextSize(this.headerTextSize);
        this.headerLayout = new LinearLayout(context, attrs);
        this.headerLayout.addView(this.headerText);
        this.sectionPositions = new float[(this.sectionCount + 1)];

        this.seekBar = new SectionSlider(this, context, attrs);
        this.seekBar.setProgressListener(new ProgressListener(this));
        // The max is sectionCount * space. With the defaults that is 6 * 50 = 300, so labels run
        // from 200 to 500.
        this.seekBar.setMax(this.sectionCount * this.space);
        addView(this.headerLayout);
        addView(this.seekBar);

        // drawText still holds its initial true here, so the spacer is always added. It reserves
        // textHeight + textMarginTop below the slider for the labels, which is 20 + 10 = 30 with
        // the defaults.
        if (this.drawText) {
            View textPlaceHolder = new View(context);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (((float) this.textHeight) + this.textMarginTop));
            textPlaceHolder.setLayoutParams(params);
            addView(textPlaceHolder);
        }

    }

    @SuppressLint("Recycle")
    private void readAttributes(Context context, AttributeSet attrs) {
        // With no attrs, the field defaults stay.
        if (context == null || attrs == null) {
            return;
        }

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SeekBar_PopStyle);
        this.thumbWidth = array.getInt(R.styleable.SeekBar_PopStyle_thumbWidthSeekBar, this.thumbWidth);
        this.headerColor = array.getColor(R.styleable.SeekBar_PopStyle_textPopColorSeekBar, this.headerColor);
        // getDimension gives pixels; only the header's size, which TextView.setTextSize takes in sp,
        // goes back through the density.
        this.headerTextSize = dpToPx(context, array
                .getDimension(R.styleable.SeekBar_PopStyle_textPopSizeSeekBar, this.headerTextSize));
        // Apart from the header text size, dimensions are kept in pixels as getDimension returns
        // them.
        this.headerMargin = (int) array.getDimension(R.styleable.SeekBar_PopStyle_marginPopButtonSeekBar,
                this.headerMargin);

        // The count read here sizes sectionPositions and the slider max in init.
        this.sectionCount = array.getInt(R.styleable.SeekBar_PopStyle_sectionSeekBar, this.sectionCount);
        this.sectionWidth = array.getFloat(R.styleable.SeekBar_PopStyle_sectionWidthSeekBar, this.sectionWidth);
        this.sectionHeight = array.getFloat(R.styleable.SeekBar_PopStyle_sectionHeightSeekBar, this.sectionHeight);
        this.defaultColor = array
                .getColor(R.styleable.SeekBar_PopStyle_sectionColorDefaultSeekBar, this.defaultColor);
        this.selectColor = array.getColor(R.styleable.SeekBar_PopStyle_sectionColorSelectSeekBar, this.selectColor);

        this.textMarginTop = array.getDimension(R.styleable.SeekBar_PopStyle_textMarginTopSeekBar, this.textMarginTop);
        this.textHeight = (int) array.getDimension(R.styleable.SeekBar_PopStyle_textHeightSeekBar, this.textHeight);
        this.textColor = array.getColor(R.styleable.SeekBar_PopStyle_textColorSeekBar, this.textColor);
        this.textSize = array.getDimension(R.styleable.SeekBar_PopStyle_textSizeSeekBar, this.textSize);

        array.recycle();
    }

    /**
     * Divides by density and adds 0.5. At density 2, an input of 32 gives 16.5.
     */
    public static float dpToPx(Context context, float dp) {
        return (dp / context.getResources().getDisplayMetrics().density) + 0.5f;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first so the header size is known. This view's own size is read
        // after super.onMeasure, so it holds this pass's value.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.measuredWidth = (float) getMeasuredWidth();
        this.measuredHeight = (float) getMeasuredHeight();
        this.headerWidth = (float) this.headerLayout.getMeasuredWidth();
        this.headerHeight = (float) this.headerLayout.getMeasuredHeight();
    }

    /**
     * The slider's measured size is read again on each draw. stepPx is the gap between marks: a
     * 600 px slider with thumbWidth 64 and 6 sections gives (600 - 64) / 6 ≈ 89.3.
     */
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        this.seekBarWidth = (float) this.seekBar.getMeasuredWidth();
        this.seekBarHeight = (float) this.seekBar.getMeasuredHeight();

        // Marks are centred on the slider's middle, which lies below the header's measured height.
        float centerY = this.headerHeight + (this.seekBarHeight / 2.0f);
        float stepPx = (this.seekBarWidth - this.thumbWidth) / this.sectionCount;
        int overalSteps = this.space;
        // startOfLeft is the width not taken by the slider, and half of it is used as the slider's
        // left offset.
        float startOfLeft = this.measuredWidth - this.seekBarWidth;
        // x of the first section mark
        float firstX = (startOfLeft / 2.0f) + (this.thumbWidth / 2.0f);

        for (int i = 0; i <= this.sectionCount; i++) {
            // Mark 0 is skipped when drawHeader is false, and the last mark when drawTailer is
            // false. A skipped mark keeps its old sectionPositions value.
            if ((i != 0 || this.drawHeader) && (i != this.sectionCount || this.drawTailer)) {
                float sectionX = firstX + i * stepPx;
                this.sectionPositions[i] = (this.sectionWidth / 2.0f) + sectionX;
                float right = sectionX + this.sectionWidth;
                float top = centerY - (this.sectionHeight / 2.0f);
                float bot = centerY + (this.sectionHeight / 2.0f);
                float left;
                // The last mark is drawn ending at its x rather than starting there, so it stays
                // within the span.
                if (i == this.sectionCount) {
                    left = sectionX - this.sectionWidth;
                    right = sectionX;
                } else {
                    left = sectionX;
                }
                // A mark turns selected once progress reaches space * i. At progress 100 with
                // space 50, marks 0 to 2 are selected.
                if (this.seekBar.getProgress() < this.space * i) {
                    this.barPaint.setColor(this.defaultColor);
                } else {
                    this.barPaint.setColor(this.selectColor);
                }
                canvas.drawRect(left, top, right, bot, this.barPaint);
                // Labels go on every third mark. With 6 sections and the defaults, that is marks
                // 0, 3 and 6, reading 200, 350 and 500.
                if (this.drawText && i % 3 == 0) {
                    String text = String.valueOf(this.radius + (overalSteps * i));
                    float halfTextWidth = this.textPaint.measureText(text) / 2.0f;
                    // The paint centres text, so the first label moves right and the last moves
                    // left by half their width. Middle labels centre on the mark's left edge.
                    float txtLeft = i == 0 ? sectionX + halfTextWidth : sectionX;
                    if (i == this.sectionCount) {
                        txtLeft = sectionX - halfTextWidth;
                    }
                    // The baseline is half a slider height below centerY, which is the slider's
                    // bottom, plus textMarginTop.
                    float textBaseLine = (this.seekBarHeight / 2.0f) + centerY;
                    canvas.drawText(text, txtLeft, textBaseLine + this.textMarginTop, this.textPaint);
                }
            }
        }
    }
}
