package com.huawei.datadevicedata.datatypes;

/** Whether the band shows one sport type in its list. */
public class MotionDisplay {

    private final int type;

    private int displayValue;

    public MotionDisplay(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getDisplayValue() {
        return displayValue;
    }

    public void setDisplayValue(int displayValue) {
        this.displayValue = displayValue;
    }
}
