package com.huawei.healthcloud.model;

/**
 * Sleep totals of one week, starting on its log date.
 */
public class SleepWeekStat extends SleepBase {
    private String logDate;

    public String getLogDate() {
        return logDate;
    }

    public void setLogDate(String logDate) {
        this.logDate = logDate;
    }
}
