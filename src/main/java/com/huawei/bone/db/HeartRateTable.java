package com.huawei.bone.db;

/**
 * One day of heart rate readings of one user (table heart_rate).
 */
public class HeartRateTable {
    public int rowId = -1;

    public String userId;

    /** yyyyMMdd. */
    public String date;

    public String rates;
}
