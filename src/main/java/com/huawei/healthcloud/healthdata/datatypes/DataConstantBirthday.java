/*
 * Mutable holder for one birthday timestamp, a long that reads 0 until setBirthDay stores a value.
 */
package com.huawei.healthcloud.healthdata.datatypes;

/**
 * 生日常量
 */
public class DataConstantBirthday{
    //数据项 生日
    private long birthDay_time;

    public long getBirthDay() {
        return birthDay_time;
    }

    public void setBirthDay(long birthDay_time) {
        this.birthDay_time = birthDay_time;
    }
}
