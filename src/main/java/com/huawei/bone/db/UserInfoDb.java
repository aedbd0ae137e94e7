package com.huawei.bone.db;

import android.content.Context;

/**
 * Table user_info of bone.db: rows of UserInfoTable, one per user.
 */
public class UserInfoDb extends TableDb<UserInfoTable> {

    public UserInfoDb(Context context) {
        super(context, "user_info", UserInfoTable.class);
    }

    /** The row of this user, or null. */
    public UserInfoTable query(String userId) {
        return queryOne("userId=?", String.valueOf(userId));
    }

    public int delete(String userId) {
        return deleteWhere("userId=?", String.valueOf(userId));
    }
}
