package com.huawei.healthcloud.healthdatastore.constant;

/**
 * A blood sugar entry has a type column and a value column.
 */
public class HealthOpenContactTable$BloodSugarColums {
    public static final String BLOOD_SUGAR_TYPE = "blood_sugar_type";
    public static final String BLOOD_SUGAR_VALUE = "blood_sugar_value";
}
