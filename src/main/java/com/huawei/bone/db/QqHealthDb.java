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

    /** Stores a QQ session (open id, token, seconds it stays valid) as the one row. */
    public long save(String openId, String accessToken, String expiresIn) {
        QqHealthTable table = new QqHealthTable();
        table.openId = openId;
        table.accessToken = accessToken;
        table.expiresIn = expiresIn;
        return save(table);
    }
}
