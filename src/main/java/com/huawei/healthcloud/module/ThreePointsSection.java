/*
 * Holds an aggregate over a set of StepPoints: the source points, overall step, calorie and
 * distance values, and run, ride and climb splits. Nothing here computes the aggregates from the
 * points; callers set each one. The setter copies the array, and toString shows at most ten of the
 * points.
 */
package com.huawei.healthcloud.module;

import java.util.Arrays;

public class ThreePointsSection {
    
    /**
     * The setter stores a shallow copy, so the StepPoint objects stay shared. The getter returns
     * the stored array itself, so writes through it reach this object.
     */
    private StepPoint[] sourcePoints;

    private Integer step;

    /**
     * Overall calorie and distance are float while the activity splits are double, and the names
     * here use Calories where StepPoint uses Calorie.
     */
    private float calorie;

    private float distance;

    // 跑步及骑车所占比例为 跑步 && 骑车 强度的步数 / 所有强度的步数 A率
    private int runStep;

    private double runDistance;

    private double runCalories;

    private double rideDistance;

    private double rideCalories;

    // 爬楼 强度的步数 * A率 * 非跑步 && 骑车 强度的步数 / 所有强度的步数
    private int climbStep;

    private double climbDistance;

    private double climbCalories;

    public StepPoint[] getSourcePoints() {
        return sourcePoints;
    }

    public void setSourcePoints(StepPoint[] sourcePoints) {
        if (sourcePoints != null) {
            this.sourcePoints = sourcePoints.clone();
        }
        else {
            this.sourcePoints = null;
        }
    }

    public Integer getStep() {
        return step;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

    @Override
    public String toString() {
        // Caps the output at the first ten points: 1440 points print 10, 3 points print all 3, an
        // empty array prints [] and null prints null. Of the other fields, only step is shown.
        return "ThreePointsSection [sourcePoints="
                + (sourcePoints != null ? Arrays.asList(sourcePoints).subList(
                        0, Math.min(sourcePoints.length, 10)) : null)
                + ", step=" + step + "]";
    }

    public float getCalorie() {
        return calorie;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getRunStep() {
        return runStep;
    }

    public void setRunStep(int runStep) {
        this.runStep = runStep;
    }

    public double getRunDistance() {
        return runDistance;
    }

    public void setRunDistance(double runDistance) {
        this.runDistance = runDistance;
    }

    public double getRunCalories() {
        return runCalories;
    }

    public void setRunCalories(double runCalories) {
        this.runCalories = runCalories;
    }

    public double getRideDistance() {
        return rideDistance;
    }

    public void setRideDistance(double rideDistance) {
        this.rideDistance = rideDistance;
    }

    public double getRideCalories() {
        return rideCalories;
    }

    public void setRideCalories(double rideCalories) {
        this.rideCalories = rideCalories;
    }

    public int getClimbStep() {
        return climbStep;
    }

    public void setClimbStep(int climbStep) {
        this.climbStep = climbStep;
    }

    public double getClimbDistance() {
        return climbDistance;
    }

    public void setClimbDistance(double climbDistance) {
        this.climbDistance = climbDistance;
    }

    public double getClimbCalories() {
        return climbCalories;
    }

    public void setClimbCalories(double climbCalories) {
        this.climbCalories = climbCalories;
    }

}
