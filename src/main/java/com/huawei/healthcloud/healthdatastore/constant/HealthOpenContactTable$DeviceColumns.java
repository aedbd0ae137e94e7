package com.huawei.healthcloud.healthdatastore.constant;

/**
 * Column names for a device's MAC address, name and product id.
 */
public class HealthOpenContactTable$DeviceColumns {
    public static final String DEVICE_MAC = "device_mac";
    public static final String DEVICE_NAME = "device_name";
    public static final String PRODUCT_ID = "device_id";
}
