package com.huawei.bone.provider;

import android.content.Context;

import com.huawei.bone.db.TableDb;

/**
 * Table sport_datas of bone.db: the band's detailed sport data, one row per user and day.
 */
public class SportDatasTableDao extends TableDb<SportDatasTable> {

    public SportDatasTableDao(Context context) {
        super(context, "sport_datas", SportDatasTable.class);
    }

    /** The row of this user and day (yyyyMMdd), or null. */
    public SportDatasTable query(String userId, String date) {
        return queryOne("userId=? AND mTimeStamp=?", String.valueOf(userId), String.valueOf(date));
    }

    /** Stores the day's row, replacing the one of the same user and day. */
    public long save(SportDatasTable table) {
        SportDatasTable old = query(table.userId, table.mTimeStamp);
        if (old == null) {
            table.rowId = -1;
            return insert(table);
        }
        table.rowId = old.rowId;
        return update(table);
    }
}
