/*
 * The constructor reads the stored type-0 row once, or starts from a new row running from 22:00 to
 * 07:00 when none is stored. The setters change only that row in memory. Nothing reaches the table
 * until save or saveTimeSection hands the row to saveVoidDisturb.
 */
package com.huawei.bone.provider;

import android.content.Context;

import com.huawei.bone.db.VoidDisturbDao;
import com.huawei.bone.db.VoidDisturbTable;

/**
 * The band's do-not-disturb setting (type 0 of the void_disturb table), loaded when made.
 */
public class NoDisturbSettings {

    private static final String DEFAULT_START = "22:00";

    private static final String DEFAULT_END = "07:00";

    private final VoidDisturbDao mDao;

    private final VoidDisturbTable mTable;

    public NoDisturbSettings(Context context) {
        mDao = new VoidDisturbDao(context);
        VoidDisturbTable table = mDao.queryVoidDisturb(0);
        // These defaults are not written here; the new row is stored only by a later save.
        if (table == null) {
            table = new VoidDisturbTable();
            table.type = 0;
            table.startTime = DEFAULT_START;
            table.endTime = DEFAULT_END;
        }
        mTable = table;
    }

    public boolean isEnabled() {
        return mTable.enable;
    }

    public void setEnabled(boolean enabled) {
        mTable.enable = enabled;
    }

    public boolean isTimeEnabled() {
        return mTable.intervalEnable;
    }

    public void setTimeEnabled(boolean enabled) {
        mTable.intervalEnable = enabled;
    }

    /** "HH:mm". */
    public String getStartTime() {
        return mTable.startTime;
    }

    public void setStartTime(String startTime) {
        mTable.startTime = startTime;
    }

    public String getEndTime() {
        return mTable.endTime;
    }

    public void setEndTime(String endTime) {
        mTable.endTime = endTime;
    }

    /** Stores the setting. */
    public void save() {
        mDao.saveVoidDisturb(mTable);
    }

    /** Sets and stores the quiet period. */
    public void saveTimeSection(String startTime, String endTime) {
        // Unlike the plain setters, this writes at once. The default period crosses midnight, so
        // the end time may come before the start time.
        mTable.startTime = startTime;
        mTable.endTime = endTime;
        save();
    }
}
