package com.huawei.bone.db;

/**
 * A do-not-disturb setting (table void_disturb), one row per type.
 */
public class VoidDisturbTable {

    public int rowId = -1;

    /** 0 is the band's do-not-disturb period. */
    public int type;

    public boolean enable;

    /** Whether the period below applies; without it the whole day is quiet. */
    public boolean intervalEnable;

    /** "HH:mm". */
    public String startTime;

    /** "HH:mm". */
    public String endTime;
}
