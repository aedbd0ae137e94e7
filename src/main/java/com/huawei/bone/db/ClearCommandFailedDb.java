package com.huawei.bone.db;

import android.content.Context;

/**
 * Table clear_command_failed of bone.db: rows of ClearCommandFailedTable, one per user.
 */
public class ClearCommandFailedDb extends TableDb<ClearCommandFailedTable> {

    public ClearCommandFailedDb(Context context) {
        super(context, "clear_command_failed", ClearCommandFailedTable.class);
    }

    /** The row of this user, or null. */
    public ClearCommandFailedTable query(String userId) {
        return queryOne("userId=?", String.valueOf(userId));
    }
}
