package com.huawei.healthcloud.healthdatastore.constant;

/**
 * The column string is body_fat_rate_value, so refer to it through this constant.
 */
public class HealthOpenContactTable$BodyFatRatColums {
    public static final String BODY_FAT_RAT_VALUE = "body_fat_rate_value";
}
