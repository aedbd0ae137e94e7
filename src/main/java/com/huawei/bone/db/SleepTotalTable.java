package com.huawei.bone.db;

import android.content.Context;

import java.util.ArrayList;

/**
 * Table sleep_total of bone.db: the nightly sleep totals, one SleepData row per user and day.
 */
public class SleepTotalTable extends TableDb<SleepData> {

    public SleepTotalTable(Context context) {
        super(context, "sleep_total", SleepData.class);
    }

    /** The row of this user and day (yyyyMMdd), or null. */
    public SleepData query(String userId, String date) {
        return queryOne("userId=? AND date=?", String.valueOf(userId), String.valueOf(date));
    }

    /** All days of this user, oldest first. */
    public ArrayList<SleepData> getSleepTotals(String userId) {
        return queryList("userId=?", "date", String.valueOf(userId));
    }

    /** Stores the row: updates it when it has a key, else adds it. */
    public long updateSleepTotal(SleepData data) {
        if (data.rowId > 0 || data.id > 0) {
            return update(data);
        }
        return insert(data);
    }
}
