package com.huawei.bone.provider;

/**
 * A band's own name and version as stored when it was paired (table device_info).
 */
public class DeviceInfo {

    public int rowId = -1;

    /** The band's address. */
    public String macAddress;

    public String name;

    public String version;
}
