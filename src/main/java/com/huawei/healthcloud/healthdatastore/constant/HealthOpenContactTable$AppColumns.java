package com.huawei.healthcloud.healthdatastore.constant;

/**
 * Column names for an app's id, name and package name.
 */
public class HealthOpenContactTable$AppColumns {
    public static final String APP_IP = "app_id";
    public static final String APP_NAME = "app_name";
    public static final String APP_PACKAGE_NAME = "app_package_name";
}
