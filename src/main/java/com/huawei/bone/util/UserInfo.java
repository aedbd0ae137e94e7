package com.huawei.bone.util;

import android.content.Context;

import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.UserInfoTable;

/**
 * A user's profile as the share screen reads it.
 */
public final class UserInfo {

    private UserInfo() {
    }

    /** The stored profile, or BOneDBUtil's defaults. */
    public static UserInfoTable getUserInfo(Context context, String userId) {
        return BOneDBUtil.getUserInfoTable(context, userId);
    }
}
