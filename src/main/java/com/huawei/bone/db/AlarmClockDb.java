package com.huawei.bone.db;

import android.content.Context;

/**
 * Table alarm_clock of bone.db: rows of AlarmClockTable, one per user.
 */
public class AlarmClockDb extends TableDb<AlarmClockTable> {

    public AlarmClockDb(Context context) {
        super(context, "alarm_clock", AlarmClockTable.class);
    }

    /** The row of this user, or null. */
    public AlarmClockTable query(String userId) {
        return queryOne("userId=?", String.valueOf(userId));
    }
}
