/*
 * Writes the hour wheel's value into the pending start or end reminder time. The time is only kept
 * once the confirm button copies it over.
 */
package com.huawei.af500.ui;

import com.huawei.common.view.wheel.WheelChangeListener;
import com.huawei.common.view.wheel.WheelView;

/**
 * Puts the hour turned to into the reminder time being picked (start or end).
 */
class HourWheelListener implements WheelChangeListener {

    private final IncomingRemindActivity activity;

    HourWheelListener(IncomingRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        // pickerTarget 1 means the start time and 2 the end time. 0, set after confirm or cancel,
        // means no picker is open, so the turn is ignored.
        if (activity.pickerTarget == 1) {
            activity.pendingStartTime = activity.replaceHourPart(activity.pendingStartTime, newValue);
        } else if (activity.pickerTarget == 2) {
            activity.pendingEndTime = activity.replaceHourPart(activity.pendingEndTime, newValue);
        }
    }
}
