/*
 * Each event alarm row gets its own listener, bound to that row's AlarmClock and list item. A
 * switch change is written into the alarm and the row and stored through the DAO. A sync to the
 * band is started only while the band is connected.
 */
package com.huawei.bone.ui.setting;

import android.widget.CompoundButton;

import com.huawei.bone.adapter.AlarmClockListItem;
import com.huawei.bone.db.AlarmClock;
import com.huawei.bone.db.AlarmClockDao;

/**
 * Turns one event alarm on or off: saves it and, with the band connected, sends the alarms.
 */
class AlarmItemCallback implements CompoundButton.OnCheckedChangeListener {

    private final SettingAlarmActivity activity;

    private final AlarmClockListItem listItem;

    private final AlarmClock clock;

    private final AlarmClockDao dao;

    AlarmItemCallback(SettingAlarmActivity activity, AlarmClockListItem listItem, AlarmClock clock, AlarmClockDao dao) {
        this.activity = activity;
        this.listItem = listItem;
        this.clock = clock;
        this.dao = dao;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // An event that matches the state already held does nothing: no save, no dialog and no
        // sync.
        if (clock.enabled == isChecked) {
            return;
        }
        clock.enabled = isChecked;
        listItem.setEnabled(isChecked);
        dao.updateAlarm(clock);
        // Without a connection the new state is still saved on the phone. Only a toast is shown
        // and no sync message is posted.
        if (activity.isDeviceConnected()) {
            // The waiting dialog is shown before MSG_START_SYNC is posted to the handler.
            activity.showWaitingDialog();
            activity.handler.sendEmptyMessage(SendMessageHandler.MSG_START_SYNC);
        } else {
            activity.showNoDeviceConnectedToast();
        }
    }
}
