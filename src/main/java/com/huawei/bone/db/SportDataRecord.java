package com.huawei.bone.db;

/**
 * One day's synchronised sport data as the details screens show it: the totals, and per kind
 * of sport (walk, run, ride, climb) the steps, active minutes, calories and distance; with the
 * day's tracks as the encoded array of MotionTimeLineUtil and their upload state.
 */
public class SportDataRecord {

    public int totalSteps;

    public int totalActiveTime;

    public int totalCalories;

    public int totalDistance;

    public int walkSteps;

    public int walkActiveTime;

    public int walkCalories;

    public int walkDistance;

    public int runSteps;

    public int runActiveTime;

    public int runCalories;

    public int runDistance;

    public int rideActiveTime;

    public int rideCalories;

    public int climbSteps;

    public int climbHeight;

    public int climbActiveTime;

    public int climbCalories;

    private String motionPathData;

    /** 0 not uploaded, 1 uploaded. */
    private int uploadStatus;

    public String getMotionPathData() {
        return motionPathData;
    }

    public void setMotionPathData(String motionPathData) {
        this.motionPathData = motionPathData;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }
}
