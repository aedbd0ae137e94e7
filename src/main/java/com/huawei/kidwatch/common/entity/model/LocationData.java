/*
 * Records one historical position of a device: a long time, longitude, latitude, elevation and
 * hacc, plus descriptive strings and five generic data slots.
 */
package com.huawei.kidwatch.common.entity.model;

import java.io.Serializable;

/**
 * 实体: 设备定位历史数据
 * 
 */
public class LocationData implements Serializable {

    private static final long serialVersionUID = 7171949127138189397L;

    public long time;

    /**
     * The coordinates default to 0.0, so an unfilled record cannot be told apart from a real
     * position at latitude 0, longitude 0.
     */
    public double lon = 0.0;

    public double lat = 0.0;// 纬度

    public double elev = 0.0;// 海拔

    public double hacc = 0.0;

    public String name = "";// 名称

    /**
     * radius is the only string left null by default, so it prints as 'null' in quotes, while the
     * other strings print as ''.
     */
    public String radius;// 半径

    public String type = "";// 定位类型

    /**
     * Unlike the long start time, the end time is held as a string.
     */
    public String endTime = "";// 结束时间

    public String motionType = "";// 运动方式

    public String extendedField = "";// 可扩展字段

    public String data1 = "";// 数据1

    public String data2 = "";// 数据2

    public String data3 = "";// 数据3

    public String data4 = "";// 数据4

    public String data5 = "";// 数据5

    @Override
    public String toString() {
        return "LocationData{" + "time=" + time + ", lon=" + lon + ", lat=" + lat + ", elev=" + elev + ", hacc=" + hacc
                + ", name='" + name + '\'' + ", radius='" + radius + '\'' + ", type='" + type + '\'' + ", endTime='"
                + endTime + '\'' + ", motionType='" + motionType + '\'' + ", extendedField='" + extendedField + '\'' +
                ", data1='" + data1 + '\'' + ", data2='" + data2 + '\'' + ", data3='" + data3 + '\'' + ", data4='" +
                data4 + '\'' + ", data5='" + data5 + '\'' + '}';
    }
}
