package com.huawei.bone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.bone.R;

/**
 * Draws up to four text runs on one baseline, in the order data1, unit1, data2, unit2. Each run
 * has a drop shadow offset by 2px right and down. Each run's x is the sum of the measured widths
 * and margins before it.
 */
public class BandDataView extends View {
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
     * Baseline y for every run; overwritten in loadStyleValues().
     */
    private int textTop = 42;

    public BandDataView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.mContext = paramContext;
        loadStyleValues();
    }

    protected void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
        // Both paints are reset on every draw, so their state from the last run of the previous
        // draw does not carry over.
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
        int i;
        int j;
        int k;
        int m;
        if (!TextUtils.isEmpty(this.data1Text)) {
            // The width is measured after the data size and bold are set, so it matches the glyphs
            // drawn. An empty data1 counts as width 0, but later margins still apply.
            i = (int) this.textPaint.measureText(this.data1Text, 0, this.data1Text.length());
            paramCanvas.drawText(this.data1Text, 2.0F, 2 + this.textTop, this.shadowPaint);
            paramCanvas.drawText(this.data1Text, 0.0F, this.textTop, this.textPaint);
        } else {
            i = 0;
        }
        // Unit runs use the smaller unit size without bold. This must be set before measuring
        // unit1.
        this.textPaint.setTextSize(this.unitTextSize);
        this.textPaint.setFakeBoldText(false);
        this.shadowPaint.setTextSize(this.unitTextSize);
        this.shadowPaint.setFakeBoldText(false);
        if (!TextUtils.isEmpty(this.unit1Text)) {
            j = (int) this.textPaint.measureText(this.unit1Text, 0, this.unit1Text.length());
            paramCanvas.drawText(this.unit1Text, i + this.unit1MarginLeft + 2, 2 + this.textTop, this.shadowPaint);
            paramCanvas.drawText(this.unit1Text, i + this.unit1MarginLeft, this.textTop, this.textPaint);
        } else {
            j = 0;
        }
        this.textPaint.setTextSize(this.dataTextSize);
        this.textPaint.setFakeBoldText(true);
        this.shadowPaint.setTextSize(this.dataTextSize);
        this.shadowPaint.setFakeBoldText(true);
        if (!TextUtils.isEmpty(this.data2Text)) {
            k = (int) this.textPaint.measureText(this.data2Text, 0, this.data2Text.length());
            // x = i + unit1MarginLeft + j + contentMarginLeft; e.g. 60 + 4 + 20 + 10 = 94.
            paramCanvas.drawText(this.data2Text, j + i + this.unit1MarginLeft + this.contentMarginLeft + 2,
                    2 + this.textTop, this.shadowPaint);
            paramCanvas.drawText(this.data2Text, j + i + this.unit1MarginLeft + this.contentMarginLeft,
                    this.textTop, this.textPaint);
        } else {
            k = 0;
        }
        this.textPaint.setTextSize(this.unitTextSize);
        this.textPaint.setFakeBoldText(false);
        this.shadowPaint.setTextSize(this.unitTextSize);
        this.shadowPaint.setFakeBoldText(false);
        if (!TextUtils.isEmpty(this.unit2Text)) {
            // Adds the data2 width plus a second unit1MarginLeft gap; with k = 40 the example
            // gives 60 + 4 + 20 + 10 + 40 + 4 = 138.
            m = k + (2 * this.unit1MarginLeft) + this.contentMarginLeft + i + j;
            paramCanvas.drawText(this.unit2Text, m + 2, 2 + this.textTop, this.shadowPaint);
            paramCanvas.drawText(this.unit2Text, m, this.textTop, this.textPaint);
        }
    }

    /**
     * Resolves pixel sizes and colour once, at construction. The paints are created here, so
     * onDraw depends on this having run.
     */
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
     * The int overloads take a string resource id and delegate to the String setters, which store
     * the text and request a redraw.
     */
    public void setData1(int paramInt) {
        setData1(this.mContext.getString(paramInt));
    }

    public void setData1(String paramString) {
        this.data1Text = paramString;
        invalidate();
    }

    public void setData2(int paramInt) {
        setData2(this.mContext.getString(paramInt));
    }

    public void setData2(String paramString) {
        this.data2Text = paramString;
        invalidate();
    }

    public void setUnit1(int paramInt) {
        setUnit1(this.mContext.getString(paramInt));
    }

    public void setUnit1(String paramString) {
        this.unit1Text = paramString;
        invalidate();
    }

    public void setUnit2(int paramInt) {
        setUnit2(this.mContext.getString(paramInt));
    }

    public void setUnit2(String paramString) {
        this.unit2Text = paramString;
        invalidate();
    }
}
