package com.huawei.bone.db;

import android.content.Context;

/**
 * The qq_health table as the login screen clears it on a change of user.
 */
public class QqHealthDao extends QqHealthDb {

    public QqHealthDao(Context context) {
        super(context);
    }

    public int clear() {
        return deleteAll();
    }
}
