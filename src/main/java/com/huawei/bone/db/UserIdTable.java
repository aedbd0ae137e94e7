package com.huawei.bone.db;

/**
 * The id of the user now logged in (table user_id, one row).
 */
public class UserIdTable {
    public int rowId = -1;

    public String userId;
}
