/*
 * Draws one line of up to four text pieces side by side: a value, its unit, a second value and its
 * unit. Each piece also gets a copy in the shadow colour, offset 2 px right and down. The
 * setData/setUnit methods store the text and call invalidate so that onDraw redraws. The
 * constructor calls loadStyleValues, which reads margins, sizes, colour and baseline from
 * resources and creates both Paint objects that onDraw relies on. Each piece's x position is the
 * sum of the widths measured for the pieces before it plus the configured gaps.
 */
package com.huawei.bone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.bone.R;

public class BandDataView extends View {
    /**
     * The text pieces, drawn in this order; a null or empty piece is skipped and counts as zero
     * width.
     */
    private String data1Text;
    private String unit1Text;
    private String data2Text;
    private String unit2Text;
    private Context mContext = null;
    private int unit1MarginLeft = 0;
    private int contentMarginLeft = 0;
    private int dataTextSize = 0;
    private int unitTextSize = 0;
    private int textColor = -1;
    private Paint textPaint = null;
    private Paint shadowPaint = null;
    /**
     * Baseline y for all pieces; loadStyleValues replaces this starting value of 42 with a
     * resource dimension before any drawing.
     */
    private int textTop = 42;

    public BandDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Must run before the first onDraw, because onDraw uses textPaint and shadowPaint without
        // checking for null.
        loadStyleValues();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // All paint settings are applied again on every draw. The same two Paint objects are
        // switched between data and unit sizes below, so they keep whatever state the previous
        // draw left.
        this.textPaint.setAntiAlias(true);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setColor(this.textColor);
        this.textPaint.setTextSize(this.dataTextSize);
        this.textPaint.setFakeBoldText(true);
        this.shadowPaint.setAntiAlias(true);
        this.shadowPaint.setStyle(Paint.Style.FILL);
        this.shadowPaint.setColor(getResources().getColor(R.color.shadow_color));
        this.shadowPaint.setTextSize(this.dataTextSize);
        this.shadowPaint.setFakeBoldText(true);
        int data1Width;
        int unit1Width;
        int data2Width;
        int unit2X;
        if (!TextUtils.isEmpty(this.data1Text)) {
            data1Width = (int) this.textPaint.measureText(this.data1Text, 0, this.data1Text.length());
            // The shadow is drawn first so the main text paints over it; the same 2 px x and y
            // offset is used for every piece.
            canvas.drawText(this.data1Text, 2.0F, 2 + this.textTop, this.shadowPaint);
            canvas.drawText(this.data1Text, 0.0F, this.textTop, this.textPaint);
        } else {
            data1Width = 0;
        }
        // Units use the unit size without bold, and unit1 is measured after this switch, so its
        // width matches the size it is drawn at.
        this.textPaint.setTextSize(this.unitTextSize);
        this.textPaint.setFakeBoldText(false);
        this.shadowPaint.setTextSize(this.unitTextSize);
        this.shadowPaint.setFakeBoldText(false);
        if (!TextUtils.isEmpty(this.unit1Text)) {
            unit1Width = (int) this.textPaint.measureText(this.unit1Text, 0, this.unit1Text.length());
            // Unit1 starts at data1Width + unit1MarginLeft, so with an empty data1 it starts at
            // just the margin.
            canvas.drawText(this.unit1Text, data1Width + this.unit1MarginLeft + 2, 2 + this.textTop, this.shadowPaint);
            canvas.drawText(this.unit1Text, data1Width + this.unit1MarginLeft, this.textTop, this.textPaint);
        } else {
            unit1Width = 0;
        }
        // Data size and bold are restored before data2 is measured; otherwise its width would come
        // from the unit size and unit2 would be placed wrongly.
        this.textPaint.setTextSize(this.dataTextSize);
        this.textPaint.setFakeBoldText(true);
        this.shadowPaint.setTextSize(this.dataTextSize);
        this.shadowPaint.setFakeBoldText(true);
        if (!TextUtils.isEmpty(this.data2Text)) {
            data2Width = (int) this.textPaint.measureText(this.data2Text, 0, this.data2Text.length());
            // x = data1Width + unit1MarginLeft + unit1Width + contentMarginLeft; e.g. 60 + 4 + 20 + 10 = 94.
            canvas.drawText(this.data2Text, unit1Width + data1Width + this.unit1MarginLeft + this.contentMarginLeft + 2,
                    2 + this.textTop, this.shadowPaint);
            canvas.drawText(this.data2Text, unit1Width + data1Width + this.unit1MarginLeft + this.contentMarginLeft,
                    this.textTop, this.textPaint);
        } else {
            data2Width = 0;
        }
        this.textPaint.setTextSize(this.unitTextSize);
        this.textPaint.setFakeBoldText(false);
        this.shadowPaint.setTextSize(this.unitTextSize);
        this.shadowPaint.setFakeBoldText(false);
        if (!TextUtils.isEmpty(this.unit2Text)) {
            // Adds data2Width plus a second unit1MarginLeft gap; with data2Width = 40 the example
            // gives 60 + 4 + 20 + 10 + 40 + 4 = 138.
            unit2X = data2Width + (2 * this.unit1MarginLeft) + this.contentMarginLeft + data1Width + unit1Width;
            canvas.drawText(this.unit2Text, unit2X + 2, 2 + this.textTop, this.shadowPaint);
            canvas.drawText(this.unit2Text, unit2X, this.textTop, this.textPaint);
        }
    }

    private void loadStyleValues() {
        this.unit1MarginLeft = this.mContext.getResources()
                .getDimensionPixelSize(R.dimen.band_data_view_unit_text_margin_left);
        this.contentMarginLeft = this.mContext.getResources()
                .getDimensionPixelSize(R.dimen.band_data_view_content_text_margin_left);
        this.dataTextSize = this.mContext.getResources()
                .getDimensionPixelSize(R.dimen.band_data_view_data_text_size);
        this.unitTextSize = this.mContext.getResources()
                .getDimensionPixelSize(R.dimen.band_data_view_unit_text_size);
        this.textColor = this.mContext.getResources().getColor(R.color.band_data_view_text_color);
        this.textTop = this.mContext.getResources().getDimensionPixelSize(R.dimen.band_data_view_text_top);
        this.textPaint = new Paint();
        this.shadowPaint = new Paint();
    }

    /**
     * Each int overload resolves a string resource through the stored Context and passes it to the
     * String overload, so both paths trigger a redraw.
     */
    public void setData1(int resId) {
        setData1(this.mContext.getString(resId));
    }

    /**
     * Passing null or an empty string hides this piece and moves the later pieces left by its
     * former width.
     */
    public void setData1(String text) {
        this.data1Text = text;
        invalidate();
    }

    public void setData2(int resId) {
        setData2(this.mContext.getString(resId));
    }

    public void setData2(String text) {
        this.data2Text = text;
        invalidate();
    }

    public void setUnit1(int resId) {
        setUnit1(this.mContext.getString(resId));
    }

    public void setUnit1(String text) {
        this.unit1Text = text;
        invalidate();
    }

    public void setUnit2(int resId) {
        setUnit2(this.mContext.getString(resId));
    }

    public void setUnit2(String text) {
        this.unit2Text = text;
        invalidate();
    }
}
