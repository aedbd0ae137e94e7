package com.huawei.healthcloud.healthdatastore.constant;

/**
 * Path segments suited to getApiURI, so getApiURI(SPORT_PATH) gives a URI ending in /sport. Every
 * value is lowercase with underscores and contains no slash.
 */
public class HealthOpenContactTable$PathTable {
    public static final String AUTHORITY_PATH = "authority";
    public static final String BLOOD_PRESSURE_PATH = "blood_pressure";
    public static final String BLOOD_SUGAR_PATH = "blood_sugar";
    public static final String HEART_RATE_PATH = "heart_rate";
    public static final String HEIGHT_PATH = "height";
    public static final String SLEEP_PATH = "sleep";
    public static final String SLEEP_STATISTICS_PATH = "sleep_statistics";
    public static final String SPORT_PATH = "sport";
    public static final String SPORT_STATISTICS_PATH = "sport_statistics";
    public static final String USER_PATH = "user";
    public static final String WEIGHT_PATH = "weight";
}
