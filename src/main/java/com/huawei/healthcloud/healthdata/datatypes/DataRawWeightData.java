/*
 * Adds weight and body fat rate, both floats reading 0.0 until set, to the shared raw record.
 */
package com.huawei.healthcloud.healthdata.datatypes;

/**
 * 体重原始数据类
 */
public class DataRawWeightData extends DataRawHealthData {
    //数据项 体重
    private float weight;

    //数据项 体脂含量
    private float body_fat_rate;

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    /**
     * getBodyFatRat and setBodyFatRat are the accessors of body_fat_rate.
     */
    public float getBodyFatRat() {
        return body_fat_rate;
    }

    public void setBodyFatRat(float body_fat_rate) {
        this.body_fat_rate = body_fat_rate;
    }
}
