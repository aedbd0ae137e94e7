/*
 * Pairs a date string with a rank; the rank is an Integer, so it may be null when none was set.
 */
package com.huawei.healthcloud.model;

/**
 * The user's rank on one date.
 */
public class HealthRank {
    private String logDate;
    private Integer rank;

    public String getLogDate() {
        return logDate;
    }

    public void setLogDate(String logDate) {
        this.logDate = logDate;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }
}
