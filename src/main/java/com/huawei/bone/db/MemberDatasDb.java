package com.huawei.bone.db;

import android.content.Context;

/**
 * Table member_datas of bone.db: rows of MemberDataTable, one per user.
 */
public class MemberDatasDb extends TableDb<MemberDataTable> {

    public MemberDatasDb(Context context) {
        super(context, "member_datas", MemberDataTable.class);
    }

    /** The row of this user, or null. */
    public MemberDataTable query(String userId) {
        return queryOne("userId=?", String.valueOf(userId));
    }
}
