package com.huawei.bone.db;

import android.content.Context;

/**
 * Table cloud_switch of bone.db: the one row holding the cloud storage switch.
 */
public class CloudSwitchDao extends TableDb<CloudSwitchTable> {

    public CloudSwitchDao(Context context) {
        super(context, "cloud_switch", CloudSwitchTable.class);
    }

    /** The stored switch, or null when it was never set. */
    public CloudSwitchTable queryCloudSwitch() {
        return queryOne(null);
    }

    /** Stores the switch value in the one row. */
    public long saveCloudSwitch(int value) {
        CloudSwitchTable table = queryCloudSwitch();
        if (table == null) {
            table = new CloudSwitchTable();
            table.switchValue = value;
            return insert(table);
        }
        table.switchValue = value;
        return update(table);
    }
}
