/*
 * Pairs a numeric product id with a MAC address string; both are stored as given, the id reading 0
 * and the MAC null until set.
 */
package com.huawei.healthcloud.healthdata.datatypes;

/**
 * 产品信息：产生数据的设备的编号和MAC地址。
 */
public class DataProduct {

    private int productId;

    private String deviceMac;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }
}
