package com.huawei.bone.provider;

import android.content.Context;

import com.huawei.bone.db.TableDb;

/**
 * Table device_info of bone.db: each paired band's name and version, by address.
 */
public class DeviceInfoHelper extends TableDb<DeviceInfo> {

    public DeviceInfoHelper(Context context) {
        super(context, "device_info", DeviceInfo.class);
    }

    /** The band with this address, or null. */
    public DeviceInfo queryDeviceInfo(String macAddress) {
        return queryOne("macAddress=?", String.valueOf(macAddress));
    }

    /** Stores the band's row, replacing the one with the same address. */
    public long saveDeviceInfo(DeviceInfo info) {
        DeviceInfo old = queryDeviceInfo(info.macAddress);
        if (old == null) {
            return insert(info);
        }
        info.rowId = old.rowId;
        return update(info);
    }
}
