/*
 * Raw sleep segment: the inherited start timestamp plus an int duration and a byte sleep-state
 * code, each stored as given.
 */
package com.huawei.healthcloud.healthdata.datatypes;

/**
 * 睡眠原始数据类
 */
public class DataRawSleepData extends DataRawHealthData {
    //数据项 单条睡眠数据时长
    private int durition;

    //数据项 睡眠状态枚举值
    private byte sleep_type;

    public int getDurition() {
        return durition;
    }

    public void setDurition(int durition) {
        this.durition = durition;
    }

    /**
     * The state code is a raw byte; no mapping to named states exists in this class.
     */
    public byte getSleep_type() {
        return sleep_type;
    }

    public void setSleep_type(byte sleep_type) {
        this.sleep_type = sleep_type;
    }
}
