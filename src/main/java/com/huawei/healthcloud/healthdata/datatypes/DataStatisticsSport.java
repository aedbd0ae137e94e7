/*
 * Mutable result bean for sport statistics between two timestamps: overall step, distance, calorie
 * and duration totals, the highest step count with its day, and the same four totals for walking,
 * running, climbing and cycling. Values are only stored and returned; no method computes, merges
 * or validates them, so any consistency between the overall totals and the per-activity figures is
 * up to the code that fills the object. Unset numbers read 0 and stepsMaxDay reads null.
 */
package com.huawei.healthcloud.healthdata.datatypes;

/**
 * 用户运动统计数据
 */
public class DataStatisticsSport {

    //数据项 开始时间戳
    private long start_time;

    //数据项 结束时间戳
    private long end_time;

    //数据项 步数总和
    private int stepsSum;

    //数据项 最大步数
    private int stepsMaxValue;

    //数据项 最大步数日
    private String stepsMaxDay;

    //数据项 运动总距离
    private int distancesSum;

    //数据项 消耗热量总值
    private int caloriesSum;

    //数据项 运动总时长
    private long durationSum;

    //数据项 走路的总步数
    private int walkStepsSum;

    //数据项 走路的总距离
    private int walkDistancesSum;

    //数据项 走路消耗的热量
    private int walkCaloriesSum;

    //数据项 走路时间
    private long walkDurationSum;

    //数据项 跑步总步数
    private int runStepsSum;

    //数据项 跑步总距离
    private int runDistancesSum;

    //数据项 跑步消耗的热量
    private int runCaloriesSum;

    //数据项 跑步时间
    private long runDurationSum;

    //数据项 登山总步数
    private int climbStepsSum;

    //数据项 登山总距离
    private int climbDistancesSum;

    //数据项 登山消耗的热量
    private int climbCaloriesSum;

    //数据项 登山时间
    private long climbDurationSum;

    //数据项 骑行的总步数
    private int cycleStepsSum;

    //数据项 骑行总距离
    private int cycleDistancesSum;

    //数据项 骑行消耗的热量
    private int cycleCaloriesSum;

    //数据项 骑行时间
    private long cycleDurationSum;

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    /**
     * The end timestamp is not checked against start_time.
     */
    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    /**
     * Nothing enforces that stepsSum equals the walk, run, climb and cycle step sums added
     * together, for example 3000 + 2000 + 0 + 0 = 5000.
     */
    public int getStepsSum() {
        return stepsSum;
    }

    public void setStepsSum(int stepsSum) {
        this.stepsSum = stepsSum;
    }

    /**
     * Holds the peak value only; the day it occurred lives in stepsMaxDay and is set separately.
     */
    public int getStepsMaxValue() {
        return stepsMaxValue;
    }

    public void setStepsMaxValue(int stepsMaxValue) {
        this.stepsMaxValue = stepsMaxValue;
    }

    /**
     * The best day is a free-form String, not a timestamp, and is null until set; it is not
     * derived from stepsMaxValue.
     */
    public String getStepsMaxDay() {
        return stepsMaxDay;
    }

    public void setStepsMaxDay(String stepsMaxDay) {
        this.stepsMaxDay = stepsMaxDay;
    }

    public int getDistancesSum() {
        return distancesSum;
    }

    public void setDistancesSum(int distancesSum) {
        this.distancesSum = distancesSum;
    }

    public int getCaloriesSum() {
        return caloriesSum;
    }

    public void setCaloriesSum(int caloriesSum) {
        this.caloriesSum = caloriesSum;
    }

    /**
     * Durations are long while steps, distances and calories are int, so an int sum tops out at
     * 2147483647 and wraps past it if a caller adds with int arithmetic.
     */
    public long getDurationSum() {
        return durationSum;
    }

    public void setDurationSum(long durationSum) {
        this.durationSum = durationSum;
    }

    public int getWalkStepsSum() {
        return walkStepsSum;
    }

    public void setWalkStepsSum(int walkStepsSum) {
        this.walkStepsSum = walkStepsSum;
    }

    public int getWalkDistancesSum() {
        return walkDistancesSum;
    }

    public void setWalkDistancesSum(int walkDistancesSum) {
        this.walkDistancesSum = walkDistancesSum;
    }

    public int getWalkCaloriesSum() {
        return walkCaloriesSum;
    }

    public void setWalkCaloriesSum(int walkCaloriesSum) {
        this.walkCaloriesSum = walkCaloriesSum;
    }

    /**
     * Walking fields follow the overall pattern: steps, distance and calories as int, duration as
     * long.
     */
    public long getWalkDurationSum() {
        return walkDurationSum;
    }

    public void setWalkDurationSum(long walkDurationSum) {
        this.walkDurationSum = walkDurationSum;
    }

    /**
     * Running totals use the same types as the walking ones.
     */
    public int getRunStepsSum() {
        return runStepsSum;
    }

    public void setRunStepsSum(int runStepsSum) {
        this.runStepsSum = runStepsSum;
    }

    public int getRunDistancesSum() {
        return runDistancesSum;
    }

    public void setRunDistancesSum(int runDistancesSum) {
        this.runDistancesSum = runDistancesSum;
    }

    public int getRunCaloriesSum() {
        return runCaloriesSum;
    }

    public void setRunCaloriesSum(int runCaloriesSum) {
        this.runCaloriesSum = runCaloriesSum;
    }

    public long getRunDurationSum() {
        return runDurationSum;
    }

    public void setRunDurationSum(long runDurationSum) {
        this.runDurationSum = runDurationSum;
    }

    /**
     * Climbing totals are stored independently of the overall sums.
     */
    public int getClimbStepsSum() {
        return climbStepsSum;
    }

    public void setClimbStepsSum(int climbStepsSum) {
        this.climbStepsSum = climbStepsSum;
    }

    public int getClimbDistancesSum() {
        return climbDistancesSum;
    }

    public void setClimbDistancesSum(int climbDistancesSum) {
        this.climbDistancesSum = climbDistancesSum;
    }

    public int getClimbCaloriesSum() {
        return climbCaloriesSum;
    }

    public void setClimbCaloriesSum(int climbCaloriesSum) {
        this.climbCaloriesSum = climbCaloriesSum;
    }

    public long getClimbDurationSum() {
        return climbDurationSum;
    }

    public void setClimbDurationSum(long climbDurationSum) {
        this.climbDurationSum = climbDurationSum;
    }

    /**
     * Cycling keeps a step sum as well, like the other three activities; the bean accepts whatever
     * count the caller supplies.
     */
    public int getCycleStepsSum() {
        return cycleStepsSum;
    }

    public void setCycleStepsSum(int cycleStepsSum) {
        this.cycleStepsSum = cycleStepsSum;
    }

    public int getCycleDistancesSum() {
        return cycleDistancesSum;
    }

    public void setCycleDistancesSum(int cycleDistancesSum) {
        this.cycleDistancesSum = cycleDistancesSum;
    }

    public int getCycleCaloriesSum() {
        return cycleCaloriesSum;
    }

    public void setCycleCaloriesSum(int cycleCaloriesSum) {
        this.cycleCaloriesSum = cycleCaloriesSum;
    }

    /**
     * Last of the four per-activity durations; adding them up is left to the caller if durationSum
     * should match.
     */
    public long getCycleDurationSum() {
        return cycleDurationSum;
    }

    public void setCycleDurationSum(long cycleDurationSum) {
        this.cycleDurationSum = cycleDurationSum;
    }
}
