/*
 * Plain mutable holder for one goal's five int fields, each with a getter and setter; nothing is
 * checked, so any value, zero or negative included, is stored as given, and a field never set
 * reads 0.
 */
package com.huawei.datadevicedata.datatypes;

/**
 * One daily goal sent to the band: its kind, the sport it counts and its step, calorie and
 * distance targets.
 */
public class HealthGoal {

    private int goalType;

    private int sportType;

    /**
     * The three targets are independent ints; any range or unit rule must be kept by the code that
     * fills this object.
     */
    private int targetSteps;

    private int targetCalorie;

    private int targetDistance;

    public int getGoalType() {
        return goalType;
    }

    public void setGoalType(int goalType) {
        this.goalType = goalType;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public int getTargetSteps() {
        return targetSteps;
    }

    public void setTargetSteps(int targetSteps) {
        this.targetSteps = targetSteps;
    }

    public int getTargetCalorie() {
        return targetCalorie;
    }

    public void setTargetCalorie(int targetCalorie) {
        this.targetCalorie = targetCalorie;
    }

    public int getTargetDistance() {
        return targetDistance;
    }

    public void setTargetDistance(int targetDistance) {
        this.targetDistance = targetDistance;
    }
}
