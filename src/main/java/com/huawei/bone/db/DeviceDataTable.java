package com.huawei.bone.db;

import android.content.Context;

import java.util.ArrayList;

/**
 * Table device_data of bone.db: the bands each user paired.
 */
public class DeviceDataTable extends TableDb<DeviceData> {

    public DeviceDataTable(Context context) {
        super(context, "device_data", DeviceData.class);
    }

    public ArrayList<DeviceData> getDeviceData(String userId) {
        return queryList("userId=?", "rowId", String.valueOf(userId));
    }

    /** Stores the row: updates it when it has a key, else adds it. */
    public long updateDeviceData(DeviceData data) {
        if (data.rowId > 0) {
            return update(data);
        }
        return insert(data);
    }

    public int deleteDeviceData(String userId) {
        return deleteWhere("userId=?", String.valueOf(userId));
    }
}
