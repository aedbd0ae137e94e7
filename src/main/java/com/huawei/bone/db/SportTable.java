package com.huawei.bone.db;

/**
 * One day of sport totals that the client computed (tables sport_data and sport_data_sync).
 */
public class SportTable {

    public int rowId = -1;

    public String userId;

    /** yyyyMMdd. */
    public String date;

    public int steps;

    public int calorie;

    /** Metres. */
    public int distance;
}
