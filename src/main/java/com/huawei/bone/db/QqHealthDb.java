package com.huawei.bone.db;

import android.content.Context;

/**
 * Table qq_health of bone.db: the one row of the bound QQ health account.
 */
public class QqHealthDb extends TableDb<QqHealthTable> {

    public QqHealthDb(Context context) {
        super(context, "qq_health", QqHealthTable.class);
    }

    /** The bound account, or null. */
    public QqHealthTable query() {
        return queryOne(null);
    }

    /** Stores the account as the one row. */
    public long save(QqHealthTable table) {
        deleteAll();
        table.rowId = -1;
        return insert(table);
    }
}
