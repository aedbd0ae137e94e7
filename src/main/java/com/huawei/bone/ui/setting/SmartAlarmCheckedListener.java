/*
 * Handles the smart alarm's switch on the alarm settings screen. The static smartAlarmOn flag and
 * the text colours follow the switch at once. The stored alarm row for the current user is then
 * updated. With the band connected, the change is sent to it behind a waiting dialog; otherwise a
 * toast says that no device is connected.
 */
package com.huawei.bone.ui.setting;

import android.widget.CompoundButton;

import com.huawei.bone.db.AlarmClockTable;
import com.huawei.bone.db.BOneDBUtil;

/**
 * Turns the smart alarm on or off: saves it, greys its texts when off and, with the band
 * connected, sends it.
 */
class SmartAlarmCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final SettingAlarmActivity activity;

    SmartAlarmCheckedListener(SettingAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingAlarmActivity.smartAlarmOn = isChecked;
        activity.updateCheckBoxTextColor(isChecked);
        AlarmClockTable table = BOneDBUtil.getAlarmClockTable(activity, BOneDBUtil.getUserIDFromDB(activity));
        // With no stored row, or a row that already matches the switch, nothing is saved or sent,
        // so setting the switch to its stored value starts no sync.
        if (table == null || table.enabled == isChecked) {
            return;
        }
        table.enabled = isChecked;
        BOneDBUtil.setAlarmClockTable(activity, table);
        if (activity.isDeviceConnected()) {
            activity.showWaitingDialog();
            activity.saveDataToDevice();
        } else {
            activity.showNoDeviceConnectedToast();
        }
    }
}
