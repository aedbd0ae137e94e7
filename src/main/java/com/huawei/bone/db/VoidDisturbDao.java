package com.huawei.bone.db;

import android.content.Context;

/**
 * Table void_disturb of bone.db: the do-not-disturb settings, one row per type.
 */
public class VoidDisturbDao extends TableDb<VoidDisturbTable> {

    public VoidDisturbDao(Context context) {
        super(context, "void_disturb", VoidDisturbTable.class);
    }

    /** The setting of this type, or null. */
    public VoidDisturbTable queryVoidDisturb(int type) {
        return queryOne("type=?", String.valueOf(type));
    }

    /** Stores the setting of its type. */
    public long saveVoidDisturb(VoidDisturbTable table) {
        VoidDisturbTable old = queryVoidDisturb(table.type);
        if (old == null) {
            return insert(table);
        }
        table.rowId = old.rowId;
        return update(table);
    }
}
