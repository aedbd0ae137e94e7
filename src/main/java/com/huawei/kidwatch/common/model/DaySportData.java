package com.huawei.kidwatch.common.model;

/**
 * One day of the kid's sport: the day ("yyyy-MM-dd"), its total steps and the steps of each
 * minute of the day.
 */
public class DaySportData {

    public String date = "";

    public int totalSteps;

    public int[] minuteSteps = new int[0];

    @Override
    public String toString() {
        return "DaySportData{date=" + date + ", totalSteps=" + totalSteps + ", minutes=" + minuteSteps.length + "}";
    }
}
