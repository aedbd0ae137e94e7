package com.huawei.datadevicedata.datatypes;

/** A sport type the band reports, and whether it records it (capacity 1) or not (0). */
public class MotionCapacity {

    private final int type;

    private final int capacity;

    public MotionCapacity(int type, int capacity) {
        this.type = type;
        this.capacity = capacity;
    }

    public int getType() {
        return type;
    }

    public int getCapacity() {
        return capacity;
    }
}
