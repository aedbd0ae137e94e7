/*
 * Fills both wheels with zero-padded numbers and moves them to a time. Item i of each wheel reads
 * i, so an hour or a minute serves directly as the wheel's index.
 */
package com.huawei.af500.widget.wheel;

import android.content.Context;

import com.huawei.common.view.wheel.WheelView;

/**
 * An hour wheel (00 to 23) and a minute wheel (00 to 59), both going round, set to a time.
 */
public class TimePicker {

    private final WheelView hourWheel;

    private final WheelView minuteWheel;

    public TimePicker(Context context, WheelView hourWheel, WheelView minuteWheel, int startHour) {
        this.hourWheel = hourWheel;
        this.minuteWheel = minuteWheel;
        // startHour is an index into 00 to 23, so 7 selects the item "07".
        hourWheel.setItems(numbers(24), startHour, true);
        minuteWheel.setItems(numbers(60), 0, true);
    }

    public void setTime(int hour, int minute) {
        hourWheel.setCurrentItem(hour);
        minuteWheel.setCurrentItem(minute);
    }

    static String[] numbers(int count) {
        String[] items = new String[count];
        for (int i = 0; i < count; i++) {
            // Pads single digits, so 7 becomes "07" while 12 stays "12".
            items[i] = i < 10 ? "0" + i : String.valueOf(i);
        }
        return items;
    }
}
