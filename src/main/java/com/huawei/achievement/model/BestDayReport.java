/*
 * Holds the user's best-day records as parsed from the answer's "bestDayReport" section, with
 * resource type 2; each record's value is paired with a long date field, and the parser leaves a
 * field at 0 when the answer omits it.
 */
package com.huawei.achievement.model;

/**
 * The user's best days: most steps, longest distance and best speed, each with its date.
 */
public class BestDayReport extends AchieveResult {

    private static final long serialVersionUID = 1L;

    private int steps;

    /**
     * The date of the steps record, kept as the answer gives it.
     */
    private long stepsDate;

    /**
     * Unlike steps and velocity, a double, so fractional distances are kept.
     */
    private double distance;

    private long distanceDate;

    private int velocity;

    private long velocityDate;

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    /**
     * Same value as getSteps.
     */
    public int getBestSteps() {
        return steps;
    }

    public long getStepsDate() {
        return stepsDate;
    }

    public void setStepsDate(long stepsDate) {
        this.stepsDate = stepsDate;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public long getDistanceDate() {
        return distanceDate;
    }

    public void setDistanceDate(long distanceDate) {
        this.distanceDate = distanceDate;
    }

    public int getVelocity() {
        return velocity;
    }

    public void setVelocity(int velocity) {
        this.velocity = velocity;
    }

    public long getVelocityDate() {
        return velocityDate;
    }

    public void setVelocityDate(long velocityDate) {
        this.velocityDate = velocityDate;
    }
}
