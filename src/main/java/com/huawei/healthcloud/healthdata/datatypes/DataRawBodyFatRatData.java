/*
 * Raw body fat sample adding a float rate to the start timestamp inherited from DataRawHealthData,
 * with no value checks.
 */
package com.huawei.healthcloud.healthdata.datatypes;

/**
 * 体脂数据类
 */
public class DataRawBodyFatRatData extends DataRawHealthData {
    //数据项 体脂含量
    private float body_fat_rate;

    public float getBodyFatRat() {
        return body_fat_rate;
    }

    public void setBodyFatRat(float body_fat_rate) {
        this.body_fat_rate = body_fat_rate;
    }
}
