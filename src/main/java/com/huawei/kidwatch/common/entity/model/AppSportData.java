/*
 * Holds one log date's step and calorie totals as strings, plus a list of WatchSportData entries.
 */
package com.huawei.kidwatch.common.entity.model;

import java.util.ArrayList;
import java.util.List;

public class AppSportData extends BaseEntityModel {

    private static final long serialVersionUID = 6767879875099455399L;
    public String logDate = "";
    public String totalSteps = "";//总步数   
    public String totalCalories = "";//总消耗卡路里
    public List<WatchSportData> sportDatas = new ArrayList<WatchSportData>();

    @Override
    public String toString() {
        // Calls sportDatas.toString() directly, so the list must stay non-null; it starts empty.
        return "  logDate = " + logDate + ",totalSteps = " + totalSteps + ",totalCalories = " + totalCalories + ",sportDatas = " + sportDatas.toString();
    }
    
}
