package com.huawei.bone.db;

/**
 * A band a user paired (table device_data): the device data of the provider package, kept per
 * user.
 */
public class DeviceData extends com.huawei.bone.provider.DeviceData {

    public int rowId = -1;

    public String userId;
}
