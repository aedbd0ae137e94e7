/*
 * Holds a maximum and a used count; each setter rejects any value above 255 by returning false and
 * keeping the old value, and otherwise stores it and returns true.
 */
package com.huawei.datadevicedata.datatypes;

public class DataPhoneCount {
    // Maximum count, at most 255
    private int max;
    // Used count, at most 255
    private int used;

    public boolean setMax(int max) {
        if (max > 255) {
            return false;
        }
        this.max = max;
        return true;
    }

    public int getMax() {
        return max;
    }

    public boolean setUsed(int used) {
        if (used > 255) {
            return false;
        }
        this.used = used;
        return true;
    }

    public int getUsed() {
        return used;
    }
}
