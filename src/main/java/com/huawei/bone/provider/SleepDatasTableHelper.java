package com.huawei.bone.provider;

import android.content.Context;

import com.huawei.bone.db.TableDb;

/**
 * Table sleep_datas of bone.db: the band's detailed sleep data, one row per user and day.
 */
public class SleepDatasTableHelper extends TableDb<SleepDatasTable> {

    public SleepDatasTableHelper(Context context) {
        super(context, "sleep_datas", SleepDatasTable.class);
    }

    /** The row of this user and day (yyyyMMdd), or null. */
    public SleepDatasTable getSleepDatas(String userId, String logDate) {
        return queryOne("userId=? AND logDate=?", String.valueOf(userId), String.valueOf(logDate));
    }

    /** Stores the day's row, replacing the one of the same user and day. */
    public long save(SleepDatasTable table) {
        SleepDatasTable old = getSleepDatas(table.userId, table.logDate);
        if (old == null) {
            table.rowId = -1;
            return insert(table);
        }
        table.rowId = old.rowId;
        return update(table);
    }
}
