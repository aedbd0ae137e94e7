/*
 * Writes the minute wheel's value into the pending start or end reminder time, keeping its hour
 * part.
 */
package com.huawei.af500.ui;

import com.huawei.common.view.wheel.WheelChangeListener;
import com.huawei.common.view.wheel.WheelView;

/**
 * Puts the minute turned to (two digits) into the reminder time being picked (start or end).
 */
class MinuteWheelListener implements WheelChangeListener {

    private final IncomingRemindActivity activity;

    MinuteWheelListener(IncomingRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        // For example, 5 becomes "05", so the time keeps its HH:MM length.
        String minute = newValue < 10 ? "0" + newValue : String.valueOf(newValue);
        if (activity.pickerTarget == 1) {
            // The first three characters are the hour and the colon, so "08:00" with minute 5
            // becomes "08:05".
            activity.pendingStartTime = activity.pendingStartTime.substring(0, 3) + minute;
        } else if (activity.pickerTarget == 2) {
            activity.pendingEndTime = activity.pendingEndTime.substring(0, 3) + minute;
        }
    }
}
