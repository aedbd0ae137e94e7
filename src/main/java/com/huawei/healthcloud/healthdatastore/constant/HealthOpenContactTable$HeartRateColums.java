package com.huawei.healthcloud.healthdatastore.constant;

/**
 * Heart rate is held in a single value column.
 */
public class HealthOpenContactTable$HeartRateColums {
    public static final String HEART_RATE_VALUE = "heart_rate_value";
}
