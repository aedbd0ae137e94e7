package com.huawei.bone.sns.member.data;

import android.content.Context;

import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.MemberDataTable;

/**
 * Reads the user's membership (level 1 ordinary, 2 silver, 3 gold) kept in the app's database.
 */
public class MemberDataHelper {

    private final Context context;

    public MemberDataHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The user's membership, or null when none is kept. */
    public MemberDataTable getMemberData() {
        return BOneDBUtil.getMemberDatasTable(context);
    }
}
