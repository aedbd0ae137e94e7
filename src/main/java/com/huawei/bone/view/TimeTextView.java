/*
 * Shows a duration as styled text built from separate pieces. The hour and minute numbers get the
 * value size, colour and font, and the unit strings get the unit size, colour and font. Each
 * constructor calls initAttributes, which reads these styles from XML attributes and then renders
 * the initial hours and minutes. setValue, setTotalMinutes and setHoursAndMinutes all end in
 * updateText, which rebuilds the whole text each time. showZeroHours is shared state: updateText
 * stores the last flag it gets, and the setters that take no flag reuse it. setAwakeTimesValue
 * uses the same styles to show a count with a plural unit.
 */
package com.huawei.bone.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.StyleableAttributes;
import com.huawei.bone.util.BOneUtil;
import com.huawei.common.util.LogUtil;

/**
 * 时间文本视图<br>
 * 格式:[10][h][25][m]
 */
public class TimeTextView extends TextView
{
    /** 小时单位 **/
    private String hourUnit;

    /** 分钟单位 **/
    private String minuteUnit;

    /** 小时数 **/
    private int hours = 0;

    /** 分钟数 **/
    private int minutes = 0;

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

    /**
     * 值字体
     */
    private String valueFont = "sans-serif";

    /**
     * 单位字体
     */
    private String unitFont = "sans-serif-light";

    /**
     * 构造器
     * 
     * @param context 上下文
     */
    public TimeTextView(Context context)
    {
        super(context);
        // Runs after super returns, so the field initializers (hours and minutes 0, default fonts,
        // showZeroHours false) are already applied. With attrs null there are no layout values, so
        // every field takes its fallback.
        initAttributes(context, null);
    }

    /**
     * 构造器
     * 
     * @param context 上下文
     * @param attrs 样式
     */
    public TimeTextView(Context context, AttributeSet attrs)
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
    public TimeTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // defStyle goes only to the TextView constructor; initAttributes reads attrs without it.
        initAttributes(context, attrs);
    }

    /**
     * 初始化数据
     * 
     * @param context 上下文
     * @param attrs 样式
     */
    @SuppressLint("Recycle")
    public void initAttributes(Context context, AttributeSet attrs)
    {
        // 为了获取自定义属性
        TypedArray ta = null;
        try
        {
            // The assignment inside the test keeps the array in the variable, so the finally block
            // can recycle it even if a later read throws.
            if ((ta = context.obtainStyledAttributes(attrs, StyleableAttributes.FontCouple)) != null)
            {
                this.hourUnit = getResources().getString(R.string.band_data_sleep_unit_h);
                this.minuteUnit = getResources().getString(R.string.band_data_sleep_unit_m);
                // Indices are positions in StyleableAttributes.FontCouple. The current field value
                // (0 at construction) is the fallback when the attribute is absent, so a layout
                // can preset a duration.
                this.hours = ta.getInt(3, this.hours);
                this.minutes = ta.getInt(2, this.minutes);

                // Each size and colour falls back to the shared dimen or colour resource when the
                // layout does not set it. getDimensionPixelSize yields whole pixels.
                this.valueSize = ta.getDimensionPixelSize(4, context.getResources()
                    .getDimensionPixelSize(R.dimen.data_value_size));
                LogUtil.log("TimeTextView", this.valueSize + "");

                this.unitSize = ta.getDimensionPixelSize(7, context.getResources()
                    .getDimensionPixelSize(R.dimen.data_unit_size));
                this.valueColor =
                    ta.getColor(6, context.getResources().getColor(R.color.value_color));
                this.unitColor =
                    ta.getColor(5, context.getResources().getColor(R.color.unit_color));

                String valueFontStr = ta.getString(8);
                String unitFontStr = ta.getString(9);

                // A missing or empty font name keeps the default, so the value font stays
                // "sans-serif" unless a non-empty string is given.
                if (valueFontStr != null && !"".equals(valueFontStr))
                {
                    this.valueFont = valueFontStr;
                }

                if (unitFontStr != null && !"".equals(unitFontStr))
                {
                    this.unitFont = unitFontStr;
                }

                // Renders the initial text while showZeroHours is still false, so a preset of 0
                // hours shows only minutes.
                setHoursAndMinutes(this.hours, this.minutes);
            }
        }
        catch (Exception e)
        {
            // Any failure is logged and swallowed. Fields not yet reached keep their defaults; for
            // example, valueSize stays 0 if the lookup throws before it is read.
            LogUtil.logError(context, "TimeTextView", e.getMessage());
        }
        finally
        {
            if (ta != null)
            {
                // Recycling in finally returns the array on both the success path and the
                // exception path.
                ta.recycle();
            }
        }
    }

    /**
     * 是否显示0小时
     */
    private boolean showZeroHours = false;

    /**
     * 分钟拆分（60转大小时、分钟）
     * 
     * @param newMinutes 分钟
     * @return int[] 分别为：小时，分钟
     */
    private int[] splitMinutes(int newMinutes)
    {
        int[] ret = new int[2];
        // Uses integer division and remainder: 135 minutes gives [2, 15]. Negative input truncates
        // toward zero, so -75 gives [-1, -15].
        ret[0] = newMinutes / 60;
        ret[1] = newMinutes % 60;

        return ret;
    }

    /**
     * 设置表显示的分钟数
     * 
     * @param showZeroHours 是否显示0小时
     * @param newMinutes 分钟数
     */
    public void setTotalMinutes(boolean showZeroHours, int newMinutes)
    {
        this.showZeroHours = showZeroHours;

        int[] splitedMinutes = splitMinutes(newMinutes);

        updateText(showZeroHours, splitedMinutes[0], splitedMinutes[1]);
    }

    /**
     * 设置表显示的分钟数
     * 
     * @param newMinutes 分钟数
     */
    public void setValue(int newMinutes)
    {
        // Reuses the flag from the last updateText call. Before any such call it is false, so 45
        // shows as minutes only.
        setTotalMinutes(this.showZeroHours, newMinutes);
    }

    /**
     * 设置表时间
     * 
     * @param newHours 小时值
     * @param newMinutes 分钟值
     */
    public void setHoursAndMinutes(int newHours, int newMinutes)
    {
        // Values are shown as given, not normalised: 1 hour and 75 minutes puts 75 in the minute
        // slot.
        updateText(this.showZeroHours, newHours, newMinutes);
    }

    /**
     * 更新值
     * 
     * @param showZeroHours 是否显示0小时
     * @param newHours 小时数
     * @param newMinutes 分钟数
     */
    public void updateText(boolean showZeroHours, int newHours, int newMinutes)
    {
        // 是否显示小时单位
        boolean hasUnitHour = false;

        // 用于保存要改变字体大小的下标
        int startHourIndex = 0;
        int startMinuteIndex = 0;

        // Overwrites the shared flag, so every call also changes what setValue and
        // setHoursAndMinutes use next.
        this.showZeroHours = showZeroHours;
        SpannableString hourStr = null;
        SpannableString hourUnitStr = null;

        // %d formats with the default locale, so the digits follow that locale. There is no zero
        // padding, so 5 stays "5".
        String strHour = String.format("%d", newHours);

        // 小时为0且不显示0小时时，只显示分钟
        if (0 == newHours && (0 != newHours || !showZeroHours))
        {

        }
        else
        {
            // Reached when newHours is non-zero or showZeroHours is true. The condition above
            // reduces to newHours == 0 && !showZeroHours, and in that case both hour pieces stay
            // null.
            hasUnitHour = true;
            hourStr = new SpannableString(strHour);
            // Each span covers the whole piece with exclusive bounds, and appending into the
            // builder later keeps it on just these characters.
            hourStr.setSpan(new AbsoluteSizeSpan(valueSize, false), startHourIndex, strHour.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            hourStr.setSpan(new ForegroundColorSpan(valueColor), startHourIndex, strHour.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            hourStr.setSpan(FontSpanFactory.getFontSpan(getContext(), valueFont), startHourIndex, strHour.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The hour unit gets a space on each side so it sits between the numbers: for 7 h 30 m
            // the text is 7, space, hourUnit, space, 30, space, minuteUnit.
            String strUnit = " " + this.hourUnit + " ";
            hourUnitStr = new SpannableString(strUnit);
            hourUnitStr.setSpan(new AbsoluteSizeSpan(unitSize, false), 0, strUnit.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            hourUnitStr.setSpan(new ForegroundColorSpan(unitColor), 0, strUnit.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            hourUnitStr.setSpan(FontSpanFactory.getFontSpan(getContext(), unitFont), 0, strUnit.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // When an hour part is shown, the band_data_sleep_unit_m string is used. Minutes alone use
        // that same string only when BOneUtil.isChinese is true, and otherwise use R.string.min.
        if (hasUnitHour)
        {
            this.minuteUnit = getResources().getString(R.string.band_data_sleep_unit_m);
        }
        else
        {
            if (BOneUtil.isChinese(getContext()))
            {
                this.minuteUnit = getResources().getString(R.string.band_data_sleep_unit_m);
            }
            else
            {
                this.minuteUnit = getResources().getString(R.string.min);
            }
        }

        // The minute part is built on every call, so 0 minutes still shows: 2 hours gives 2,
        // hourUnit, 0, minuteUnit.
        String strMinute = String.format("%d", newMinutes);
        SpannableString minuteStr = new SpannableString(strMinute);
        minuteStr.setSpan(new AbsoluteSizeSpan(valueSize, false), startMinuteIndex, strMinute.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        minuteStr.setSpan(new ForegroundColorSpan(valueColor), startMinuteIndex, strMinute.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        minuteStr.setSpan(FontSpanFactory.getFontSpan(getContext(), valueFont), startMinuteIndex, strMinute.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The minute unit has only a leading space, with nothing after it.
        String strUnit2 = " " + this.minuteUnit;
        SpannableString minuteUnitStr = new SpannableString(strUnit2);
        minuteUnitStr.setSpan(new AbsoluteSizeSpan(unitSize, false), 0, strUnit2.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        minuteUnitStr.setSpan(new ForegroundColorSpan(unitColor), 0, strUnit2.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        minuteUnitStr.setSpan(FontSpanFactory.getFontSpan(getContext(), unitFont), 0, strUnit2.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder timeStr = new SpannableStringBuilder();

        // hourStr and hourUnitStr are assigned together in the branch above, so checking one is
        // enough.
        if (hourStr != null)
        {
            timeStr.append(hourStr).append(hourUnitStr).append(minuteStr).append(minuteUnitStr);
        }
        else
        {
            timeStr.append(minuteStr).append(minuteUnitStr);
        }

        // Replaces the whole text. Between calls, only showZeroHours and minuteUnit carry over.
        this.setText(timeStr);
    }

    /**
     * 设置显示唤醒次数
     * 
     * @param awakeTimes 唤醒次数
     */
    public void setAwakeTimesValue(int awakeTimes)
    {
        // Leaves hours, minutes and showZeroHours untouched; the next duration setter replaces
        // this text.
        String times = String.format("%d", awakeTimes);
        // 用于保存要改变字体大小的下标
        int startIndex = 0;

        SpannableString timeStr = new SpannableString(times);
        timeStr.setSpan(new AbsoluteSizeSpan(valueSize, false), startIndex, times.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        timeStr.setSpan(new ForegroundColorSpan(valueColor), startIndex, times.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        timeStr.setSpan(FontSpanFactory.getFontSpan(getContext(), valueFont), startIndex, times.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // getQuantityString picks the plural form for the count, so 1 and 3 can get different unit
        // wording under the locale's plural rules.
        String awakeTimesUnit =
            getResources().getQuantityString(R.plurals.details_sleep_data_awake_times, awakeTimes);

        SpannableString timeUnitStr = new SpannableString(awakeTimesUnit);
        timeUnitStr.setSpan(new AbsoluteSizeSpan(unitSize, false), 0, awakeTimesUnit.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        timeUnitStr.setSpan(new ForegroundColorSpan(unitColor), 0, awakeTimesUnit.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        timeUnitStr.setSpan(FontSpanFactory.getFontSpan(getContext(), unitFont), 0, awakeTimesUnit.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder timeShowStr = new SpannableStringBuilder();
        // Unlike updateText, no space is inserted between the count and its unit, so any spacing
        // must come from the plural string itself.
        timeShowStr.append(timeStr).append(timeUnitStr);
        this.setText(timeShowStr);
    }
}
