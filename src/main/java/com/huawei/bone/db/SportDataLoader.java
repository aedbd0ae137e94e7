package com.huawei.bone.db;

import android.content.Context;

/**
 * Table sport_data of bone.db: the client's own sport totals, one row per user and day.
 */
public class SportDataLoader extends TableDb<SportTable> {

    public SportDataLoader(Context context) {
        this(context, "sport_data");
    }

    protected SportDataLoader(Context context, String table) {
        super(context, table, SportTable.class);
    }

    /** The row of this user and day (yyyyMMdd), or null. */
    public SportTable query(String userId, String date) {
        return queryOne("userId=? AND date=?", String.valueOf(userId), String.valueOf(date));
    }
}
