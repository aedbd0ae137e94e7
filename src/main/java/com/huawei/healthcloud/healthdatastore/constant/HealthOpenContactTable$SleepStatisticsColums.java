package com.huawei.healthcloud.healthdatastore.constant;

/**
 * Aggregates over a start_time to end_time span: sums, averages, wake count and quality.
 */
public class HealthOpenContactTable$SleepStatisticsColums {
    public static final String DEEP_SLEEP_AVG = "deep_sleep_avg";
    public static final String DEEP_SLEEP_SUM = "deep_sleep_sum";
    public static final String END_TIME = "end_time";
    public static final String LIGHT_SLEEP_AVG = "light_sleep_avg";
    public static final String LIGHT_SLEEP_SUM = "light_sleep_sum";
    public static final String SLEEP_AVG = "sleep_avg";
    public static final String SLEEP_QUALITY = "sleep_quality";
    /**
     * This value has a capital S, unlike the other lowercase names, so it must be matched exactly.
     */
    public static final String SLEEP_TIME = "sleep_Sum";
    public static final String START_TIME = "start_time";
    public static final String WAKE_AVG = "wake_avg";
    public static final String WAKE_COUNT = "wake_count";
    public static final String WAKE_SUM = "wake_sum";
}
