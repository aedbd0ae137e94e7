package com.huawei.healthcloud.model;

/**
 * Sports totals of one month, starting on its log date.
 */
public class SportsMonthStat extends SportsBase {
    private String logDate;

    public String getLogDate() {
        return logDate;
    }

    public void setLogDate(String logDate) {
        this.logDate = logDate;
    }
}
