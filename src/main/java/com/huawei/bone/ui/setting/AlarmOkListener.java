package com.huawei.bone.ui.setting;

import android.content.DialogInterface;

import com.huawei.bone.util.BOneUtil;
import com.huawei.bone.util.DateUtil;

/**
 * Takes the picked smart alarm time (kept as hhmm in the time text's tag) and updates the prompt.
 */
class AlarmOkListener implements DialogInterface.OnClickListener {

    private final SmartAlarmClockActivity activity;

    AlarmOkListener(SmartAlarmClockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int time = activity.getAlarmHourMinute();
        activity.alarmTimeView.setTag(time);
        activity.alarmTimeView.setText(DateUtil.formatTime(activity, BOneUtil.getHour(time), BOneUtil.getMinute(time)));
        activity.updatePrompt();
        dialog.dismiss();
    }
}
