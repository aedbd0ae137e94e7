/*
 * Adds one float height to the shared raw record; it reads 0.0 until set.
 */
package com.huawei.healthcloud.healthdata.datatypes;

/**
 * 身高原始数据类
 */
public class DataRawHeightData extends DataRawHealthData {
    //数据项 身高
    private float height;

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }
}
