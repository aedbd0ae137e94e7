package com.huawei.healthcloud.healthdatastore.constant;

/**
 * Codes 2 to 9 equal AuthorityIndexs for the same kind. The statistics codes are 2000 and 2001,
 * both under MAX_CODE_SIZE of 9999.
 */
public class HealthOpenContactTable$CodeSet {
    public static final int GET_AUTHORITY = 0;
    public static final int GET_BLOOD_PRESSURE = 9;
    public static final int GET_BLOOD_SUGAR = 8;
    public static final int GET_HEART_RATE = 7;
    public static final int GET_HEIGHT = 5;
    public static final int GET_SLEEP = 3;
    public static final int GET_SLEEP_STATISTICS = 2001;
    public static final int GET_SPORT = 2;
    public static final int GET_SPORT_STATISTICS = 2000;
    public static final int GET_USER = 1;
    public static final int GET_WEIGHT = 4;
    public static final int MAX_CODE_SIZE = 9999;
}
