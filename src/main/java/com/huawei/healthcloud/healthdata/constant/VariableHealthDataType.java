/*
 * Codes for measured health data kinds, using 2 to 5 and 7 to 9; none uses 0, 1 or 6, so they
 * never equal ConstantHealthDataType's 0 and 1.
 */
package com.huawei.healthcloud.healthdata.constant;

public final class VariableHealthDataType {
    public static final int BLOOD_PRESSURE_DATA = 9;
    public static final int BLOOD_SUGAR_DATA = 8;
    public static final int HEART_RATE_DATA = 7;
    public static final int HEIGHT_DATA = 5;
    public static final int SLEEP_DATA = 3;
    public static final int SPORT_DATA = 2;
    public static final int WEIGHT_DATA = 4;
}
