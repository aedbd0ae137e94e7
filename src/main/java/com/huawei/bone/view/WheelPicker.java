package com.huawei.bone.view;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.huawei.common.view.wheel.OnScrollListener;
import com.huawei.common.view.wheel.WheelChangeListener;
import com.huawei.common.view.wheel.WheelView;

/**
 * Drives the wheels of a picker dialog as one: a first wheel (a number, or AM/PM), an optional
 * second wheel (inches), a unit wheel (a unit, or the minutes of a start or end time), and, for
 * clock pickers, an hour and a minute wheel. The screens name the same wheels in several ways
 * (setItems, setFirstData, setNumberItems and setAmPmItems all fill the first wheel).
 */
public class WheelPicker {

    private WheelView first;

    private WheelView second;

    private WheelView unit;

    private WheelView hour;

    private WheelView minute;

    /** A picker of one wheel. */
    public WheelPicker(Context context, WheelView first) {
        this.first = first;
    }

    /** A value wheel and a unit wheel (or an hour wheel and a minute wheel). */
    public WheelPicker(Context context, WheelView first, WheelView unit) {
        this.first = first;
        this.unit = unit;
    }

    /** Two value wheels (such as feet and inches) and a unit wheel. */
    public WheelPicker(Context context, WheelView first, WheelView second, WheelView unit) {
        this.first = first;
        this.second = second;
        this.unit = unit;
    }

    /** A 24-hour clock picker: mode 1 with hour and minute wheels. */
    public WheelPicker(Context context, WheelView hour, WheelView minute, int mode) {
        this.hour = hour;
        this.minute = minute;
    }

    /** A 12-hour clock picker: mode 2 with AM/PM, hour and minute wheels. */
    public WheelPicker(Context context, WheelView amPm, WheelView hour, WheelView minute, int mode) {
        this.first = amPm;
        this.hour = hour;
        this.minute = minute;
    }

    private static void fill(WheelView wheel, String[] items, int current, boolean cyclic) {
        if (wheel != null) {
            wheel.setItems(items, current, cyclic);
        }
    }

    private static String valueOf(WheelView wheel) {
        return wheel == null ? null : wheel.getCurrentValue();
    }

    public void setItems(String[] items, int current, boolean cyclic) {
        fill(first, items, current, cyclic);
    }

    public void setFirstData(String[] items, int current, boolean cyclic) {
        fill(first, items, current, cyclic);
    }

    public void setNumberItems(String[] items, int current, boolean cyclic) {
        fill(first, items, current, cyclic);
    }

    public void setAmPmItems(String[] items, int current, boolean cyclic) {
        fill(first, items, current, cyclic);
    }

    public void setSecondData(String[] items, int current, boolean cyclic) {
        fill(second, items, current, cyclic);
    }

    public void setUnitData(String[] items, int current, boolean cyclic) {
        fill(unit, items, current, cyclic);
    }

    public void setUnitItems(String[] items, int current, boolean cyclic) {
        fill(unit, items, current, cyclic);
    }

    public void setHourItems(String[] items, int current, boolean cyclic) {
        fill(hour, items, current, cyclic);
    }

    public void setHourData(String[] items, int current, boolean cyclic) {
        fill(hour, items, current, cyclic);
    }

    public void setMinuteItems(String[] items, int current, boolean cyclic) {
        fill(minute, items, current, cyclic);
    }

    public void setMinuteData(String[] items, int current, boolean cyclic) {
        fill(minute, items, current, cyclic);
    }

    /** The text of the first wheel's current item, such as "30" or "AM". */
    public String getFirstText() {
        return valueOf(first);
    }

    /** The text of the unit wheel's current item. */
    public String getUnitText() {
        return valueOf(unit);
    }

    public String getAmPm() {
        return valueOf(first);
    }

    public String getHour() {
        return valueOf(hour);
    }

    public String getHourValue() {
        return valueOf(hour);
    }

    public String getMinute() {
        return valueOf(minute);
    }

    public String getMinuteValue() {
        return valueOf(minute);
    }

    /** The first wheel's current item as a number; its labels must be numbers. */
    public int getFirstValue() {
        return Integer.parseInt(valueOf(first));
    }

    public int getSecondValue() {
        return Integer.parseInt(valueOf(second));
    }

    public int getUnitIndex() {
        return unit == null ? 0 : unit.getCurrentItem();
    }

    /** Tells the listener when the unit wheel has been turned (its callers reload the value wheel for the unit). */
    public void setScrollListener(OnScrollListener listener) {
        if (unit != null) {
            unit.setScrollListener(listener);
        }
    }

    public void setOnChangeListener(WheelChangeListener listener) {
        for (WheelView wheel : wheels()) {
            wheel.addChangedListener(listener);
        }
    }

    public void setListener(WheelChangeListener listener) {
        setOnChangeListener(listener);
    }

    private List<WheelView> wheels() {
        List<WheelView> list = new ArrayList<WheelView>();
        for (WheelView wheel : new WheelView[] {first, second, unit, hour, minute}) {
            if (wheel != null) {
                list.add(wheel);
            }
        }
        return list;
    }
}
