package com.huawei.bone.db;

import android.content.Context;

import java.util.ArrayList;

/**
 * Table health_record of bone.db: the sleep records the band reported, one SleepData row per user and day.
 */
public class HealthRecordDao extends TableDb<SleepData> {

    public HealthRecordDao(Context context) {
        super(context, "health_record", SleepData.class);
    }

    /** The row of this user and day (yyyyMMdd), or null. */
    public SleepData query(String userId, String date) {
        return queryOne("userId=? AND date=?", String.valueOf(userId), String.valueOf(date));
    }

    /** All days of this user, oldest first. */
    public ArrayList<SleepData> getRecords(String userId) {
        return queryList("userId=?", "date", String.valueOf(userId));
    }

    /** Stores the row: updates it when it has a key, else adds it. */
    public long updateRecord(SleepData data) {
        if (data.rowId > 0 || data.id > 0) {
            return update(data);
        }
        return insert(data);
    }

    public ArrayList<SleepData> queryByUserId(String userId) {
        return getRecords(userId);
    }

    public int deleteRecords(String userId) {
        return deleteWhere("userId=?", String.valueOf(userId));
    }
}
