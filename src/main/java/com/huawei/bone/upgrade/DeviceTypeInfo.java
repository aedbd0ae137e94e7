package com.huawei.bone.upgrade;

/**
 * What the band says of itself in its reply to the type-and-version request.
 */
public class DeviceTypeInfo {

    public int type;

    public String version;

    @Override
    public String toString() {
        return "DeviceTypeInfo{type=" + type + ", version=" + version + "}";
    }
}
