package com.huawei.healthcloud.healthdatastore.constant;

/**
 * Nine columns, one per data kind. AuthorityIndexs gives each kind an index, and indexes 2 to 9
 * equal the CodeSet GET_ value for the same kind.
 */
public class HealthOpenContactTable$AuthorityColumns {
    public static final String AUTHORITY_AGE = "authority_age";
    public static final String AUTHORITY_BLOOD_PRESSURE = "authority_blood_pressure";
    public static final String AUTHORITY_BLOOD_SUGAR = "authority_blood_sugar";
    public static final String AUTHORITY_GENDER = "authority_gender";
    public static final String AUTHORITY_HEART_RATE = "authority_heart_rate";
    public static final String AUTHORITY_HEIGHT = "authority_height";
    public static final String AUTHORITY_SLEEP = "authority_sleep";
    public static final String AUTHORITY_SPORT = "authority_sport";
    public static final String AUTHORITY_WEIGHT = "authority_weight";
}
