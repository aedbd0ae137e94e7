package com.huawei.bone.db;

import android.content.Context;

/**
 * Table user_id of bone.db: the one row holding the id of the user now logged in.
 */
public class UserIdDb extends TableDb<UserIdTable> {

    public UserIdDb(Context context) {
        super(context, "user_id", UserIdTable.class);
    }

    /** The stored row, or null when no one has logged in yet. */
    public UserIdTable query() {
        return queryOne(null);
    }
}
