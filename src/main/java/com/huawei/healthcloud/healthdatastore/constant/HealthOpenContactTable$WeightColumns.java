package com.huawei.healthcloud.healthdatastore.constant;

/**
 * A weight entry holds both a weight value and a fat value.
 */
public class HealthOpenContactTable$WeightColumns {
    public static final String WEIGHT_FAT_VALUE = "weight_fat_value";
    public static final String WEIGHT_VALUE = "weight_value";
}
