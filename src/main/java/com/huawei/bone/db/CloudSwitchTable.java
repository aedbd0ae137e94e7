package com.huawei.bone.db;

/**
 * The cloud storage switch (table cloud_switch, one row).
 */
public class CloudSwitchTable {

    public int rowId = -1;

    /** The chosen cloud type; -1 when none was chosen. */
    public int switchValue = -1;
}
