/*
 * Shows a distance as one styled text, a number followed by a unit, with separate size, color and
 * font for each part. The constructors call parseAttributes, which reads sizes, colors, fonts and
 * a starting value from XML and ends by calling setValue. setValue asks formatValueAndUnit for the
 * number and unit strings, which depend on the unit type from BOneUtil. It then joins two
 * span-styled pieces into the view's text. The size, color and font fields must be set before
 * setValue runs, and later setValue calls reuse them.
 */
package com.huawei.bone.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.StyleableAttributes;
import com.huawei.bone.util.BOneUtil;
import com.huawei.bone.util.EnergyUtil;
import com.huawei.common.util.LogUtil;

public class KmTextView extends TextView {
    private int unitColor;

    private int unitSize;

    private String unitText;

    private int valueColor;

    /**
     * Stored in sp, converted from pixels by pxToSp, and passed to AbsoluteSizeSpan with dip set
     * to true so it is scaled back for display.
     */
    private int valueSize;

    /**
     * Raw value from XML; it is truncated to int before reaching setValue.
     */
    private float value = 0.0f;

    /**
     * These defaults are kept when the matching XML font attribute is missing or empty.
     */
    private String valueFontFamily = "sans-serif";

    private String unitFontFamily = "sans-serif-light";

    public KmTextView(Context context) {
        super(context);
        parseAttributes(context, null);
    }

    public KmTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
    }

    public KmTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        parseAttributes(context, attrs);
    }

    @SuppressLint({"Recycle"})
    public void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray array = null;
        try {
            // Indexes 0 to 7 below are positions in StyleableAttributes.KmTextView. If any step
            // throws, the error is logged: fields assigned before the failure keep their new
            // values and the rest keep their defaults. The array is recycled in finally either
            // way.
            array = context.obtainStyledAttributes(attrs, StyleableAttributes.KmTextView);
            if (array != null) {
                this.unitText = array.getString(0);
                this.value = array.getFloat(1, this.value);
                // Falls back to the data_value_size resource in pixels, then converts to sp; for
                // example 48 px at scaledDensity 3.0 gives 16 sp.
                this.valueSize = pxToSp(getContext(), (float) array.getDimensionPixelSize(2, context.getResources().getDimensionPixelSize(R.dimen.data_value_size)));
                LogUtil.debug("KmTextView", "" + this.valueSize);
                this.unitSize = pxToSp(getContext(), (float) array.getDimensionPixelSize(5, context.getResources().getDimensionPixelSize(R.dimen.data_unit_size)));
                this.valueColor = array.getColor(4, context.getResources().getColor(R.color.value_color));
                this.unitColor = array.getColor(3, context.getResources().getColor(R.color.unit_color));
                String value_font = array.getString(6);
                String unit_font = array.getString(7);
                if (!(value_font == null || "".equals(value_font))) {
                    this.valueFontFamily = value_font;
                }
                if (!(unit_font == null || "".equals(unit_font))) {
                    this.unitFontFamily = unit_font;
                }
                // The float is truncated, so an XML value of 2.9 is shown as 2.
                setValue((int) this.value);
            }
        } catch (Exception e) {
            LogUtil.error(context, "KmTextView", e.getMessage());
        } finally {
            if (array != null) {
                array.recycle();
            }
        }
    }

    /**
     * Rounds to the nearest whole sp by adding 0.5 before truncating: 40 px at scaledDensity 3.0
     * is 13.33, plus 0.5 gives 13.
     */
    public static int pxToSp(Context context, float px) {
        return (int) ((px / context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    private String trimText(String text) {
        // Null and empty strings are returned unchanged, so trim is never called on null.
        if (text == null || "".equals(text)) {
            return text;
        }
        return text.trim();
    }

    /**
     * Returns {value, unit}. Zero prints as a plain "0" with no decimals. Other values go through
     * the imperial or metric converter and print with two decimals, so a converted 1.234 shows as
     * "1.23". For a unit type other than 0 or 1 no case matches: the value entry stays null and
     * the unit is the one read before the switch.
     */
    public String[] formatValueAndUnit(int value) {
        String ret_unit = trimText(getResources().getString(R.string.band_data_sport_distance_unit));
        String ret_value = null;
        switch (BOneUtil.getUnitType(getContext())) {
            case 0:
                ret_unit = trimText(getResources().getString(R.string.band_data_sport_distance_unit_en));
                if (value == 0) {
                    ret_value = String.format("%d", new Object[]{Integer.valueOf(value)});
                    break;
                }
                ret_value = String.format("%.2f", new Object[]{Double.valueOf(EnergyUtil.toImperialDistance(value))});
                break;
            case 1:
                ret_unit = trimText(getResources().getString(R.string.band_data_sport_distance_unit));
                if (value == 0) {
                    ret_value = String.format("%d", new Object[]{Integer.valueOf(value)});
                    break;
                }
                ret_value = String.format("%.2f", new Object[]{Double.valueOf(EnergyUtil.toMetricDistance(value))});
                break;
        }
        return new String[]{ret_value, ret_unit};
    }

    /**
     * Each piece gets its own size, color and font span over its whole length, and the value comes
     * before the unit in the final text.
     */
    public void setValue(int value) {
        String[] value_unit = formatValueAndUnit(value);
        String value_str = value_unit[0];
        SpannableString sstar_value = new SpannableString(value_str);
        sstar_value.setSpan(new AbsoluteSizeSpan(this.valueSize, true), 0, value_str.length(), 17);
        sstar_value.setSpan(new ForegroundColorSpan(this.valueColor), 0, value_str.length(), 33);
        sstar_value.setSpan(FontSpanFactory.getFontSpan(getContext(), this.valueFontFamily), 0, value_str.length(), 33);
        // The leading space separates number and unit. This overwrites any unit text read from
        // XML.
        this.unitText = " " + value_unit[1];
        SpannableString sstar_unit = new SpannableString(this.unitText);
        sstar_unit.setSpan(new AbsoluteSizeSpan(this.unitSize, true), 0, this.unitText.length(), 17);
        sstar_unit.setSpan(new ForegroundColorSpan(this.unitColor), 0, this.unitText.length(), 33);
        sstar_unit.setSpan(FontSpanFactory.getFontSpan(getContext(), this.unitFontFamily), 0, this.unitText.length(), 33);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(sstar_value).append(sstar_unit);
        setText(ssb);
    }
}
