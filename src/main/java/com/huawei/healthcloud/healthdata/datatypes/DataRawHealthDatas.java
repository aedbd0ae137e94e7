/*
 * Groups raw readings under the app and the device that produced them; every value is stored and
 * returned as given, with no checks.
 */
package com.huawei.healthcloud.healthdata.datatypes;

import java.util.ArrayList;

/**
 * 一个应用和一个设备的原始数据集合。
 */
public class DataRawHealthDatas {

    private int appId;

    private String appName;

    private int productId;

    private String deviceName;

    /**
     * Typed as DataRawHealthData, so one list can hold blood pressure, height and weight
     * subclasses together; it is null until set, and the getter returns this same list object.
     */
    private ArrayList<DataRawHealthData> rawHealthDatas;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public ArrayList<DataRawHealthData> getRawHealthDatas() {
        return rawHealthDatas;
    }

    public void setRawHealthDatas(ArrayList<DataRawHealthData> rawHealthDatas) {
        this.rawHealthDatas = rawHealthDatas;
    }
}
