/*
 * Adds two short readings to the shared raw record; as shorts each holds values from -32768 to
 * 32767, and both read 0 until set.
 */
package com.huawei.healthcloud.healthdata.datatypes;

/**
 * 血压原始数据类
 */
public class DataRawBloodPressureData extends DataRawHealthData {
    //数据项 收缩压
    private short systolic;

    //数据项 舒张压
    private short diastolic;

    public short getSystolic() {
        return systolic;
    }

    public void setSystolic(short systolic) {
        this.systolic = systolic;
    }

    public short getDiastolic() {
        return diastolic;
    }

    public void setDiastolic(short diastolic) {
        this.diastolic = diastolic;
    }
}
