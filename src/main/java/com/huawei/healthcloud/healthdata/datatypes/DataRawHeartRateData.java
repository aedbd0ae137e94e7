/*
 * Raw heart rate sample: a short value, so -32768 to 32767, added to the inherited start
 * timestamp.
 */
package com.huawei.healthcloud.healthdata.datatypes;

/**
 * 心率数据类
 */
public class DataRawHeartRateData extends DataRawHealthData {
    //数据项 心率值
    private short heart_rate;

    public short getHeartRate() {
        return heart_rate;
    }

    public void setHeartRate(short heart_rate) {
        this.heart_rate = heart_rate;
    }
}
