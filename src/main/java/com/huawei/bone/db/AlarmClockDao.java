package com.huawei.bone.db;

import android.content.Context;

import java.util.ArrayList;

/**
 * Table alarm_clocks of bone.db: the user's alarms, in the order they were added.
 */
public class AlarmClockDao extends TableDb<AlarmClock> {

    public AlarmClockDao(Context context) {
        super(context, "alarm_clocks", AlarmClock.class, "id");
    }

    public ArrayList<AlarmClock> getAll() {
        return queryAll();
    }

    /** Adds the alarm; returns its new id, or -1. */
    public long addAlarm(AlarmClock alarm) {
        return insert(alarm);
    }

    public int updateAlarm(AlarmClock alarm) {
        return update(alarm);
    }

    public int deleteAlarm(int id) {
        return delete(id);
    }
}
