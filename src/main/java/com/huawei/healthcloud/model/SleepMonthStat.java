package com.huawei.healthcloud.model;

/**
 * Sleep totals of one month, starting on its log date.
 */
public class SleepMonthStat extends SleepBase {
    private String logDate;

    public String getLogDate() {
        return logDate;
    }

    public void setLogDate(String logDate) {
        this.logDate = logDate;
    }
}
