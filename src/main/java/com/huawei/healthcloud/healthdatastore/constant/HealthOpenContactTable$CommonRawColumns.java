package com.huawei.healthcloud.healthdatastore.constant;

/**
 * The same start_time string is also used by both statistics column sets.
 */
public class HealthOpenContactTable$CommonRawColumns {
    public static final String COMMON_START_TIME = "start_time";
}
