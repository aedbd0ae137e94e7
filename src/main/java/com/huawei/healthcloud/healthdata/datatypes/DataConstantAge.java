/*
 * Holds one age as a bare int; it reads 0 until setAge is called.
 */
package com.huawei.healthcloud.healthdata.datatypes;

/**
 * 年龄常量
 */
public class DataConstantAge {
    //数据项 年龄
    private int age;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
