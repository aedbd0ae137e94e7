/*
 * Request and response entity for a device's health data over a span given by an end date and a
 * day count, both kept as strings. The results are held as a list of HealthData.
 */
package com.huawei.kidwatch.common.entity.model;

import java.util.ArrayList;
import java.util.List;

public class HealthDataIOEntityModel extends BaseEntityModel {
    /**
     * 内部请求和响应用实体 getHealthDatas 用于app内部
     * 
     */
    private static final long serialVersionUID = 8490547722666991299L;
    public String deviceCode = "";
    public String daysEnd = "";// 截止日期
    public String daysCount = "";// 天数

    public List<HealthData> healthData;

    /**
     * The list is created here, so toString sees null only if a caller replaces it.
     */
    public HealthDataIOEntityModel() {
        healthData = new ArrayList<HealthData>();
    }

    @Override
    public String toString() {
        return "  deviceCode = " + deviceCode + ",daysEnd = " + daysEnd + ",daysCount = " + daysCount +
                ",healthData = " + healthData.toString();
    }
}
