package com.huawei.healthcloud.healthdatastore.constant;

/**
 * This table has one value column, while UserColumns has its own user_height.
 */
public class HealthOpenContactTable$HeightColumns {
    public static final String HEIGHT_VALUE = "height_value";
}
