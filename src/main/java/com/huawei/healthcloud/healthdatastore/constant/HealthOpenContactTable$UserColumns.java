package com.huawei.healthcloud.healthdatastore.constant;

/**
 * Profile columns for age, gender, height and weight.
 */
public class HealthOpenContactTable$UserColumns {
    public static final String USER_AGE = "user_age";
    public static final String USER_GENDER = "user_gender";
    public static final String USER_HEIGHT = "user_height";
    public static final String USER_WEIGHT = "user_weight";
}
