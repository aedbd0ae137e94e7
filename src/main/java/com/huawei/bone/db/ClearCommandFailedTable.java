package com.huawei.bone.db;

/**
 * A clear-data command the band did not take, kept to retry (table clear_command_failed).
 */
public class ClearCommandFailedTable {
    public int rowId = -1;

    public String userId;

    public String deviceId;

    @Override
    public String toString() {
        return "ClearCommandFailedTable[rowId=" + rowId + ", userId=" + userId + ", deviceId="
                + deviceId + "]";
    }
}
