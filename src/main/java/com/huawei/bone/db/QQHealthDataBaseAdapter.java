package com.huawei.bone.db;

import android.content.Context;

/**
 * The qq_health table as the QQ health screens read and clear it.
 */
public class QQHealthDataBaseAdapter extends TableDb<QQHealthTable> {

    public QQHealthDataBaseAdapter(Context context) {
        super(context, "qq_health", QQHealthTable.class);
    }

    /** The bound account, or null. */
    public QQHealthTable getQQHealthTable() {
        return queryOne(null);
    }

    public int deleteQQHealthTable() {
        return deleteAll();
    }
}
