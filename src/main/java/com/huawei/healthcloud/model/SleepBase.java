/*
 * Holds sleep totals as boxed integers: total, light, deep and awake minutes, plus awakeTimes. The
 * fields are protected so subclasses such as SleepDaySum can use them directly. Every value is
 * null until set.
 */
package com.huawei.healthcloud.model;

public class SleepBase {
    protected Integer totalMinutes;
    protected Integer lightMinutes;
    protected Integer deepMinutes;
    protected Integer awakeMinutes;
    protected Integer awakeTimes;

    public Integer getTotalMinutes() {
        return totalMinutes;
    }

    public void setTotalMinutes(Integer totalMinutes) {
        this.totalMinutes = totalMinutes;
    }

    public Integer getLightMinutes() {
        return lightMinutes;
    }

    public void setLightMinutes(Integer lightMinutes) {
        this.lightMinutes = lightMinutes;
    }

    public Integer getDeepMinutes() {
        return deepMinutes;
    }

    public void setDeepMinutes(Integer deepMinutes) {
        this.deepMinutes = deepMinutes;
    }

    public Integer getAwakeMinutes() {
        return awakeMinutes;
    }

    public void setAwakeMinutes(Integer awakeMinutes) {
        this.awakeMinutes = awakeMinutes;
    }

    public Integer getAwakeTimes() {
        return awakeTimes;
    }

    public void setAwakeTimes(Integer awakeTimes) {
        this.awakeTimes = awakeTimes;
    }

    /**
     * A null field prints as "null"; a subclass that overrides toString, as SleepDaySum does, does
     * not print these values.
     */
    @Override
    public String toString() {
        return "SleepBase [totalMinutes=" + totalMinutes + ", lightMinutes="
                + lightMinutes + ", deepMinutes=" + deepMinutes
                + ", awakeMinutes=" + awakeMinutes + ", awakeTimes="
                + awakeTimes + "]";
    }
}
