package com.huawei.bone.db;

import android.content.Context;

/**
 * Table sport_target of bone.db: rows of SportTargetTable, one per user.
 */
public class SportTargetDb extends TableDb<SportTargetTable> {

    public SportTargetDb(Context context) {
        super(context, "sport_target", SportTargetTable.class);
    }

    /** The row of this user, or null. */
    public SportTargetTable query(String userId) {
        return queryOne("userId=?", String.valueOf(userId));
    }

    public int delete(String userId) {
        return deleteWhere("userId=?", String.valueOf(userId));
    }
}
