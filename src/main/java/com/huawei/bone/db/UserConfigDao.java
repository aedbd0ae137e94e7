package com.huawei.bone.db;

import android.content.Context;

/**
 * Table user_config of bone.db: login state and tokens, one row per user.
 */
public class UserConfigDao extends TableDb<UserConfigTable> {

    public UserConfigDao(Context context) {
        super(context, "user_config", UserConfigTable.class);
    }

    /** The row of this user, or null. */
    public UserConfigTable query(String userId) {
        return queryOne("userId=?", String.valueOf(userId));
    }

    public UserConfigTable queryUserConfig(String userId) {
        return query(userId);
    }

    public int updateUserConfig(UserConfigTable table) {
        return update(table);
    }
}
