package com.huawei.healthcloud.healthdatastore.constant;

/**
 * A sleep entry has a type and a duration.
 */
public class HealthOpenContactTable$SleepColumns {
    public static final String SLEEP_DURATION = "sleep_duration";
    public static final String SLEEP_TYPE = "sleep_type";
}
