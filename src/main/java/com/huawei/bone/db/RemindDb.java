package com.huawei.bone.db;

import android.content.Context;

/**
 * Table remind of bone.db: rows of RemindTable, one per user.
 */
public class RemindDb extends TableDb<RemindTable> {

    public RemindDb(Context context) {
        super(context, "remind", RemindTable.class);
    }

    /** The row of this user, or null. */
    public RemindTable query(String userId) {
        return queryOne("userId=?", String.valueOf(userId));
    }
}
