package com.huawei.healthcloud.healthdatastore.constant;

/**
 * Values are not in declaration order and no constant here uses 6, so keep each value distinct
 * when adding a kind.
 */
public class HealthOpenContactTable$AuthorityIndexs {
    public static final int AGE = 0;
    public static final int BLOOD_PRESSURE = 9;
    public static final int BLOOD_SUGAR = 8;
    public static final int GENDER = 1;
    public static final int HEART_RATE = 7;
    public static final int HEIGHT = 5;
    public static final int SLEEP = 3;
    public static final int SPORT = 2;
    public static final int WEIGHT = 4;
}
