package com.huawei.af500.dfu;

/**
 * What a DefaultConfig scan is for.
 */
public enum DfuMode {
    /** Look for the band once it has restarted in its firmware-upgrade (DFU) mode. */
    DFU_SCAN
}
