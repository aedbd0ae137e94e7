/*
 * Holds the answer's "totalReport" section with resource type 1; the parser defaults each missing
 * figure to 0, and DataPuller reads its steps and distance into AchieveData.
 */
package com.huawei.achievement.model;

/**
 * The user's totals since the first synced day: days, steps, distance (km), calories (kcal) and
 * how many users the user's steps beat (percent).
 */
public class TotalReport extends AchieveResult {

    private static final long serialVersionUID = 1L;

    private int totalDays;

    private long startDate;

    /**
     * Kept as a double, so totals past the int range survive here even though getTotalSteps
     * narrows them.
     */
    private double steps;

    private double distance;

    private double calories;

    private double stepsPercent;

    public int getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public double getSteps() {
        return steps;
    }

    public void setSteps(double steps) {
        this.steps = steps;
    }

    /**
     * Casts the double down, dropping the fraction: 12345.9 steps gives 12345, and a value above
     * Integer.MAX_VALUE gives Integer.MAX_VALUE.
     */
    public int getTotalSteps() {
        return (int) steps;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * Same value as getDistance.
     */
    public double getTotalDistance() {
        return distance;
    }

    public double getCalories() {
        return calories;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }

    public double getStepsPercent() {
        return stepsPercent;
    }

    public void setStepsPercent(double stepsPercent) {
        this.stepsPercent = stepsPercent;
    }
}
