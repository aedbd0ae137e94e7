/*
 * Four Integer totals with plain accessors, shared by the week and month stats that extend this
 * class.
 */
package com.huawei.healthcloud.model;

/**
 * Shared sports totals. Fields are protected so subclasses can read them directly.
 */
public class SportsBase {
    /**
     * Each total is an Integer that stays null until set, so code that unboxes one to int must
     * check for null first or get a NullPointerException.
     */
    protected Integer distance;
    protected Integer steps;
    protected Integer calories;
    protected Integer duration;

    public Integer getDistance() {
        return distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public Integer getSteps() {
        return steps;
    }

    public void setSteps(Integer steps) {
        this.steps = steps;
    }

    public Integer getCalories() {
        return calories;
    }

    public void setCalories(Integer calories) {
        this.calories = calories;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }
}
