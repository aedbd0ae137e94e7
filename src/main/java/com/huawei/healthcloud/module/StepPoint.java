/*
 * Holds one step sample at an index: overall steps, distance and calories, plus run, ride and
 * climb figures. Ride carries distance and calories but no step count. All values are stored as
 * given, with no checks and no derived sums.
 */
package com.huawei.healthcloud.module;

public class StepPoint {

    private Integer currentIdx;

    /**
     * Boxed, so step may be null; unboxing it into an int throws NullPointerException.
     */
    private Integer step;

    /**
     * Stored as float although the getters return double. The widening is exact, so a set followed
     * by a get returns the same float value; for example, 0.1f reads back as 0.10000000149011612.
     */
    private float distance;

    private float calorie;

    /**
     * The per-activity fields use int and double, unlike the float overall totals.
     */
    private int runStep;

    private double runDistance;

    private double runCalorie;

    private double rideDistance;

    private double rideCalorie;

    /**
     * Climb is the only activity besides run that has its own step count.
     */
    private int climbStep;
    
    private double climbDistance;
    
    private double climbCalorie;
    
    
    
    public Integer getCurrentIdx() {
        return currentIdx;
    }

    
    public void setCurrentIdx(Integer currentIdx) {
        this.currentIdx = currentIdx;
    }



    public Integer getStep() {
        return step;
    }

    
    public void setStep(Integer step) {
        this.step = step;
    }

    
    
    public double getDistance() {
        return distance;
    }

    
    public void setDistance(float distance) {
        this.distance = distance;
    }


    public double getCalorie() {
        return calorie;
    }

    
    public void setCalorie(float calorie) {
        this.calorie = calorie;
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


    
    public double getRunCalorie() {
        return runCalorie;
    }


    
    public void setRunCalorie(double runCalorie) {
        this.runCalorie = runCalorie;
    }


    
    public double getRideDistance() {
        return rideDistance;
    }


    
    public void setRideDistance(double rideDistance) {
        this.rideDistance = rideDistance;
    }


    
    public double getRideCalorie() {
        return rideCalorie;
    }


    
    public void setRideCalorie(double rideCalorie) {
        this.rideCalorie = rideCalorie;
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


    
    public double getClimbCalorie() {
        return climbCalorie;
    }


    
    public void setClimbCalorie(double climbCalorie) {
        this.climbCalorie = climbCalorie;
    }


    /**
     * Prints only the index, step, distance and calorie; the run, ride and climb figures are left
     * out.
     */
    @Override
    public String toString() {
        return "StepPoint [currentIdx=" + currentIdx + ", step=" + step
                + ", distance=" + distance + ", calorie=" + calorie + "]";
    }
}
