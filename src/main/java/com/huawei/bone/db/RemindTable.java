package com.huawei.bone.db;

/**
 * The move reminder of one user (table remind). ALIASES keeps the screens' names of each value
 * one value (see TableDb).
 */
public class RemindTable {

    static final String[][] ALIASES = {
        {"rowId", "id", "flag"},
        {"repeatDays", "weekMask"},
    };

    /** -1 until the row is stored. */
    public int rowId = -1;
    public int id = -1;
    public int flag = -1;

    public String userId;

    /** "HH:mm". */
    public String startTime;

    /** "HH:mm". */
    public String endTime;

    /** Minutes. */
    public int interval;

    /** Bit mask of the week days; 127 is every day. */
    public int repeatDays;
    public int weekMask;

    public boolean enabled;

    @Override
    public String toString() {
        return "RemindTable[rowId=" + rowId + ", userId=" + userId + ", startTime=" + startTime
                + ", endTime=" + endTime + ", interval=" + interval + ", repeatDays="
                + repeatDays + ", enabled=" + enabled + "]";
    }
}
