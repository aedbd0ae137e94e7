package com.huawei.healthcloud.healthdatastore.constant;

/**
 * Per-entry sport columns. SportStatisticsColums holds the summed counterparts.
 */
public class HealthOpenContactTable$SportColumns {
    public static final String SPORT_CALORIE = "sport_calorie";
    public static final String SPORT_DISTANCE = "sport_distance";
    public static final String SPORT_DURATION = "sport_duration";
    public static final String SPORT_STEPS = "sport_steps";
    public static final String SPORT_TYPE = "sport_type";
}
