/*
 * Applies the hour picked in the moving reminder's start time dialog: the start text shows the
 * hour followed by ":00". The reminder's time range is then rebuilt from the interval, this start
 * hour and the end hour.
 */
package com.huawei.bone.ui.setting;

import android.content.DialogInterface;

/**
 * Takes the picked start hour of the moving reminder ("HH:00").
 */
class StartTimeOkListener implements DialogInterface.OnClickListener {

    private final MovingRemindActivity activity;

    StartTimeOkListener(MovingRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String hour = activity.startTimePicker.getFirstText();
        // E.g. picker text "08" gives "08:00" as both text and tag, and Integer.parseInt turns
        // "08" into 8 for setTimeRange.
        String time = hour + ":00";
        activity.startHourText.setText(time);
        activity.startHourText.setTag(time);
        activity.setTimeRange(RemindTimes.intervalOf(activity.intervalTimeText), Integer.parseInt(hour),
                RemindTimes.hourOf(activity.endHourText));
        dialog.dismiss();
    }
}
