/*
 * Pairs a log date with one day's sport summary (SportsBase) and sleep summary (SleepBase). The
 * two summary fields have package access, so classes in this package can read and set them without
 * the accessors.
 */
package com.huawei.healthcloud.model;

public class HealthDataDaySum {
    private String logDate;
    SportsBase sportsDaySum;
    SleepBase sleepDaySum;

    public SportsBase getSportsDaySum() {
        return sportsDaySum;
    }

    public void setSportsDaySum(SportsBase sportsDaySum) {
        this.sportsDaySum = sportsDaySum;
    }

    public SleepBase getSleepDaySum() {
        return sleepDaySum;
    }

    public void setSleepDaySum(SleepBase sleepDaySum) {
        this.sleepDaySum = sleepDaySum;
    }

    public String getLogDate() {
        return logDate;
    }

    public void setLogDate(String logDate) {
        this.logDate = logDate;
    }

    @Override
    public String toString() {
        // Each summary prints through its own toString, or as "null" when unset.
        return "HealthDataDaySum [logDate=" + logDate + ", sportsDaySum="
                + sportsDaySum + ", sleepDaySum=" + sleepDaySum + "]";
    }

}
