/*
 * Raw blood sugar sample that inherits its start timestamp from DataRawHealthData and adds a float
 * reading plus a byte type code.
 */
package com.huawei.healthcloud.healthdata.datatypes;

/**
 * 血糖原始数据类
 */
public class DataRawBloodSugarData extends DataRawHealthData {
    //数据项 血糖值
    private float blood_sugar;

    //数据项 血糖类型
    private byte blood_type;

    public float getBloodSugar() {
        return blood_sugar;
    }

    public void setBloodSugar(float blood_sugar) {
        this.blood_sugar = blood_sugar;
    }

    public byte getBloodType() {
        return blood_type;
    }

    /**
     * Any byte value from -128 to 127 is stored without a range check.
     */
    public void setBloodType(byte blood_type) {
        this.blood_type = blood_type;
    }
}
