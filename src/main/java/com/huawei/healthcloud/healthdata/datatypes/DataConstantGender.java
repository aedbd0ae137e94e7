/*
 * Holds one gender code as a bare int, reading 0 until setGender stores another.
 */
package com.huawei.healthcloud.healthdata.datatypes;

/**
 * 性别常量
 */
public class DataConstantGender {
    //数据项 性别
    private int gender;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
