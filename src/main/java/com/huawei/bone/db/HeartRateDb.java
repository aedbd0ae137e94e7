package com.huawei.bone.db;

import android.content.Context;

/**
 * Table heart_rate of bone.db: the heart rate readings, one row per user and day (yyyyMMdd).
 */
public class HeartRateDb extends TableDb<HeartRateTable> {

    public HeartRateDb(Context context) {
        super(context, "heart_rate", HeartRateTable.class);
    }

    /** The row of this user and day, or null. */
    public HeartRateTable query(String userId, String date) {
        return queryOne("userId=? AND date=?", String.valueOf(userId), String.valueOf(date));
    }
}
