/*
 * Eight independent int highs, each with a plain getter and setter: overall steps and calories,
 * walking and running steps and calories, climbing steps and cycling calories. No field depends on
 * another, and only the setters change them.
 */
package com.huawei.bone.view.details;

/**
 * The month's highest daily values in {@link DetailMonthSportView}, which scale its bars; each
 * starts at 0.
 */
class MaxValues {

    /**
     * Each setter overwrites its field without comparing, so setting 150 after 300 leaves 150;
     * keeping the highest is up to the code that calls the setter.
     */
    private int maxSteps;

    private int maxCalories;

    private int maxWalkSteps;

    private int maxWalkCalories;

    private int maxRunSteps;

    private int maxRunCalories;

    private int maxClimbSteps;

    /**
     * Cycling has only a calorie high and climbing only a step high; there is no cycling-steps or
     * climbing-calories field.
     */
    private int maxCyclingCalories;

    MaxValues(DetailMonthSportView view) {
    }

    int getMaxSteps() {
        return maxSteps;
    }

    void setMaxSteps(int maxSteps) {
        this.maxSteps = maxSteps;
    }

    int getMaxCalories() {
        return maxCalories;
    }

    void setMaxCalories(int maxCalories) {
        this.maxCalories = maxCalories;
    }

    int getMaxWalkSteps() {
        return maxWalkSteps;
    }

    void setMaxWalkSteps(int maxWalkSteps) {
        this.maxWalkSteps = maxWalkSteps;
    }

    int getMaxWalkCalories() {
        return maxWalkCalories;
    }

    void setMaxWalkCalories(int maxWalkCalories) {
        this.maxWalkCalories = maxWalkCalories;
    }

    int getMaxRunSteps() {
        return maxRunSteps;
    }

    void setMaxRunSteps(int maxRunSteps) {
        this.maxRunSteps = maxRunSteps;
    }

    int getMaxRunCalories() {
        return maxRunCalories;
    }

    void setMaxRunCalories(int maxRunCalories) {
        this.maxRunCalories = maxRunCalories;
    }

    int getMaxClimbSteps() {
        return maxClimbSteps;
    }

    void setMaxClimbSteps(int maxClimbSteps) {
        this.maxClimbSteps = maxClimbSteps;
    }

    int getMaxCyclingCalories() {
        return maxCyclingCalories;
    }

    void setMaxCyclingCalories(int maxCyclingCalories) {
        this.maxCyclingCalories = maxCyclingCalories;
    }
}
