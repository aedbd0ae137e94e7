/*
 * Writes the picked hour into the end time's text and tag, then recomputes the time range from the
 * shown interval, the start hour and this hour.
 */
package com.huawei.bone.ui.setting;

import android.content.DialogInterface;

/**
 * Takes the picked end hour of the moving reminder ("HH:00").
 */
class EndTimeOkListener implements DialogInterface.OnClickListener {

    private final MovingRemindActivity activity;

    EndTimeOkListener(MovingRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String hour = activity.endTimePicker.getFirstText();
        String time = hour + ":00";
        activity.endHourText.setText(time);
        activity.endHourText.setTag(time);
        // The picked text must parse as an integer, or parseInt throws before the dialog is
        // dismissed.
        activity.setTimeRange(RemindTimes.intervalOf(activity.intervalTimeText),
                RemindTimes.hourOf(activity.startHourText), Integer.parseInt(hour));
        dialog.dismiss();
    }
}
