/*
 * Request and response entity for a device's sport data over a span given by an end date and a day
 * count, both kept as strings. The results are held as AppSportData items.
 */
package com.huawei.kidwatch.common.entity.model;

import java.util.ArrayList;
import java.util.List;

public class SportDataIOEntityModel extends BaseEntityModel {
    /**
     * 内部请求和响应用实体 getSportData 用于app内部
     * 
     */
    private static final long serialVersionUID = 8490547722666991299L;
    public String deviceCode = "";
    public String daysEnd = "";// 截止日期
    public String daysCount = "";// 天数

    public List<AppSportData> appSportDatas;

    /**
     * Creating the list here keeps toString from throwing on a fresh instance.
     */
    public SportDataIOEntityModel() {
        appSportDatas = new ArrayList<AppSportData>();
    }

    @Override
    public String toString() {
        return "  deviceCode = " + deviceCode + ",daysEnd = " + daysEnd + ",daysCount = " + daysCount +
                ",appSportDatas = " + appSportDatas.toString();
    }
}
