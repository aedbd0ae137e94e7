package com.huawei.healthcloud.model;

/**
 * Sports totals of one week, starting on its log date.
 */
public class SportsWeekStat extends SportsBase {
    private String logDate;

    public String getLogDate() {
        return logDate;
    }

    public void setLogDate(String logDate) {
        this.logDate = logDate;
    }
}
