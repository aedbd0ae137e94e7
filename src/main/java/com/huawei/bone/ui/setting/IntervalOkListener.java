/*
 * Takes the interval wheel's first text, shows it and keeps it as the text's tag, then bounds the
 * start and end time pickers by that interval before closing the dialog.
 */
package com.huawei.bone.ui.setting;

import android.content.DialogInterface;

/**
 * Takes the picked reminder interval (minutes) and bounds the time pickers by it.
 */
class IntervalOkListener implements DialogInterface.OnClickListener {

    private final MovingRemindActivity activity;

    IntervalOkListener(MovingRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String interval = activity.intervalPicker.getFirstText();
        activity.intervalTimeText.setText(interval);
        activity.intervalTimeText.setTag(interval);
        // The tag set above is what RemindTimes.intervalOf reads back, and the wheel's text must
        // be a whole number for parseInt; hourOf takes the first two characters of the start and
        // end tags or texts, so "08:00" gives 8.
        activity.setTimeRange(Integer.parseInt(interval), RemindTimes.hourOf(activity.startHourText),
                RemindTimes.hourOf(activity.endHourText));
        dialog.dismiss();
    }
}
