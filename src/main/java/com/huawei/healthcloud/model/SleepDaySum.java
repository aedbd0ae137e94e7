/*
 * Extends SleepBase with a log date and a sleep goal for one day.
 */
package com.huawei.healthcloud.model;

public class SleepDaySum extends SleepBase {
    private String logDate;
    private Integer sleepGoal;

    public String getLogDate() {
        return logDate;
    }

    public void setLogDate(String logDate) {
        this.logDate = logDate;
    }

    public Integer getSleepGoal() {
        return sleepGoal;
    }

    public void setSleepGoal(Integer sleepGoal) {
        this.sleepGoal = sleepGoal;
    }

    /**
     * Prints only logDate and sleepGoal and leaves out the inherited sleep minutes.
     */
    @Override
    public String toString() {
        return "SleepDaySum [logDate=" + logDate + ", sleepGoal=" + sleepGoal
                + "]";
    }

}
