/*
 * Each list row gets its own listener, bound to that row's AlarmClock and list item. On a switch
 * change it writes the new state into the alarm and the row, stores the alarm through the DAO, and
 * posts MSG_START_SYNC to the activity's handler so the alarms go to the band.
 */
package com.huawei.bone.ui.setting;

import android.widget.CompoundButton;

import com.huawei.bone.adapter.AlarmClockListItem;
import com.huawei.bone.db.AlarmClock;
import com.huawei.bone.db.AlarmClockDao;

/**
 * Turns one alarm of the list on or off: saves it and sends the alarms to the band.
 */
class AlarmClickListener implements CompoundButton.OnCheckedChangeListener {

    private final MultAlarmClockListActivity activity;

    private final AlarmClockListItem listItem;

    private final AlarmClock alarmClock;

    private final AlarmClockDao clockDao;

    AlarmClickListener(MultAlarmClockListActivity activity, AlarmClockListItem listItem, AlarmClock alarmClock,
            AlarmClockDao clockDao) {
        this.activity = activity;
        this.listItem = listItem;
        this.alarmClock = alarmClock;
        this.clockDao = clockDao;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // An event that matches the state already held does nothing, so no save and no sync is
        // started.
        if (alarmClock.enabled == isChecked) {
            return;
        }
        alarmClock.enabled = isChecked;
        listItem.setEnabled(isChecked);
        // The alarm is stored before the sync message is posted.
        clockDao.updateAlarm(alarmClock);
        activity.handler.sendEmptyMessage(DataSyncHandler.MSG_START_SYNC);
    }
}
