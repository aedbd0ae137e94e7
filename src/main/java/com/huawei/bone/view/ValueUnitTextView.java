/*
 * Shows one value, then a space, then a unit, with the value and the unit each carrying their own
 * size, colour and font span. Each constructor calls initAttributes, which reads the styles and an
 * initial value and unit from XML attributes through AttributeReader and renders them. Every
 * setter stores its inputs in fields and ends in setValue, which rebuilds the full text from the
 * current unit field and styles.
 */
package com.huawei.bone.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.StyleableAttributes;
import com.huawei.bone.util.AttributeReader;
import com.huawei.common.util.LogUtil;

/**
 * 数值单位对文本视图<br>
 * 格式:[10][kg]
 */
public class ValueUnitTextView extends TextView
{
    /** 单位 **/
    private String unit;

    /** 值 **/
    private float value = 0f;

    /**
     * 值大小
     */
    private int valueSize;

    /**
     * 单位大小
     */
    private int unitSize;

    /**
     * 值颜色
     */
    private int valueColor;

    /**
     * 单位颜色
     */
    private int unitColor;

    /** 值字体 **/
    private String valueFont = "sans-serif";

    /** 单位字体 **/
    private String unitFont = "sans-serif-light";

    /**
     * 构造器
     * 
     * @param context 上下文
     */
    public ValueUnitTextView(Context context)
    {
        super(context);
        initAttributes(context, null);
    }

    /**
     * 构造器
     * 
     * @param context 上下文
     * @param attrs 样式
     */
    public ValueUnitTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * 构造器
     * 
     * @param context 上下文
     * @param attrs 样式
     * @param defStyle 默认风格
     */
    public ValueUnitTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * 初始化数据
     * 
     * @param context 上下文
     * @param attrs 样式
     */
    public void initAttributes(Context context, AttributeSet attrs)
    {
        // 为了获取自定义属性
        AttributeReader ar = new AttributeReader(getContext(), attrs, StyleableAttributes.ValueUnitTextView);

        // The unit read here stays in the field and is reused by later setValue calls that pass no
        // unit.
        this.unit = ar.getString(0);
        // 获取值
        this.value = ar.getFloat(1, this.value);
        // Sizes and colours are read with a resource id next to each index; the indices are
        // positions in StyleableAttributes.ValueUnitTextView.
        this.valueSize = ar.getDimensionPixelSize(4, R.dimen.data_value_size);
        LogUtil.log("com.huawei.bone.view.ValueUnitTextView", "init()");
        this.unitSize = ar.getDimensionPixelSize(5, R.dimen.data_unit_size);
        this.valueColor = ar.getColor(2, R.color.value_color);
        this.unitColor = ar.getColor(3, R.color.unit_color);
        String valueFontStr = ar.getString(6);
        String unitFontStr = ar.getString(7);
        if (valueFontStr != null && !"".equals(valueFontStr))
        {
            this.valueFont = valueFontStr;
        }

        if (unitFontStr != null && !"".equals(unitFontStr))
        {
            // 仅在中文地区使用自定义单位字体
            String country = this.getResources().getConfiguration().locale.getCountry();
            // The custom unit font applies only when the locale's country is CN, TW or HK.
            // Elsewhere, for example US, the unit keeps "sans-serif-light" even if the attribute
            // is set. The value font has no such check.
            if (country.equals("CN") || country.equals("TW") || country.equals("HK"))
            {
                this.unitFont = unitFontStr;
            }
        }

        // The float goes through String.valueOf, so an unset value renders as "0.0" and 12.5 as
        // "12.5".
        setValue(String.valueOf(value));
    }

    /**
     * 设置数值及单位<br>
     * 
     * @param number 数值
     * @param unit 单位
     */
    public void setNumberWithUnit(int number, String unit)
    {
        this.unit = unit;
        // String.valueOf on an int gives no decimal part, so 10 with "kg" renders as "10 kg".
        setValue(String.valueOf(number));
    }

    /**
     * 设置数值 颜色及单位<br>
     * @param number 数值
     * @param unit 单位
     * @param valueColor 数值颜色
     */
    public void setValueWithUnitColor(String number, String unit, int valueColor)
    {
        // The colour is stored in the field, so it also applies to every later call, not just this
        // one.
        this.valueColor = valueColor;
        setValueWithUnit(number, unit);
    }

    /**
     * 设置数值及单位<br>
     * 
     * @param value 数值
     * @param unit 单位
     */
    public void setValueWithUnit(String value, String unit)
    {
        this.unit = unit;
        setValue(value);
    }

    /**
     * 设置数值
     * 
     * @param value 数值
     */
    public void setValue(String value)
    {
        // Rebuilds everything from the given text and the current unit field, with no number
        // formatting applied.
        SpannableString valueStr = new SpannableString(value);
        // Size spans use INCLUSIVE_EXCLUSIVE and the others EXCLUSIVE_EXCLUSIVE. Because the end
        // is exclusive in both, text appended after a piece does not pick up its styles.
        valueStr.setSpan(new AbsoluteSizeSpan(valueSize, false), 0, value.length(),
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        valueStr.setSpan(new ForegroundColorSpan(valueColor), 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        valueStr.setSpan(FontSpanFactory.getFontSpan(getContext(), valueFont), 0, value.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString unitStr = new SpannableString(unit);
        unitStr.setSpan(new AbsoluteSizeSpan(unitSize, false), 0, unit.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        unitStr.setSpan(new ForegroundColorSpan(unitColor), 0, unit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        unitStr.setSpan(FontSpanFactory.getFontSpan(getContext(), unitFont), 0, unit.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder spsb = new SpannableStringBuilder();
        // The separating space carries none of the spans, so it takes the view's own text size,
        // colour and typeface.
        spsb.append(valueStr).append(" ").append(unitStr);

        this.setText(spsb);
    }
}
