/*
 * Mutable result bean for sleep statistics over a time span: start and end timestamps, total,
 * deep, light and wake durations, a wake count, a byte quality score and four averages. Nothing
 * here computes or checks the figures; the code that fills it decides how sums and averages
 * relate, and any unset field reads 0.
 */
package com.huawei.healthcloud.healthdata.datatypes;

/**
 * 用户睡眠统计数据
 */
public class DataStatisticsSleep {

    //数据项 开始时间戳
    private long start_time;

    //数据项 结束时间戳
    private long end_time;

    //数据项 总睡眠时长
    private int sleepSum;

    //数据项 深睡总时长
    private int deepSleepSum;

    //数据项 浅睡总时长
    private int lightSleepSum;

    //数据项 清醒时长
    private int wakeSum;

    //数据项 清醒次数
    private int wakeCount;

    //数据项 睡眠质量
    private byte sleepQuality;

    //数据项 总睡眠时长均值
    private int sleepAvg;

    //数据项 深睡总时长均值
    private int deepSleepAvg;

    //数据项 浅睡总时长均值
    private int lightSleepAvg;

    //数据项 平均清醒时长
    private int wakeAvg;

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    /**
     * The end timestamp is not required to be after start_time.
     */
    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getSleepSum() {
        return sleepSum;
    }

    public void setSleepSum(int sleepSum) {
        this.sleepSum = sleepSum;
    }

    /**
     * No check keeps deep plus light plus wake time within the total held by sleepSum.
     */
    public int getDeepSleepSum() {
        return deepSleepSum;
    }

    public void setDeepSleepSum(int deepSleepSum) {
        this.deepSleepSum = deepSleepSum;
    }

    public int getLightSleepSum() {
        return lightSleepSum;
    }

    public void setLightSleepSum(int lightSleepSum) {
        this.lightSleepSum = lightSleepSum;
    }

    public int getWakeSum() {
        return wakeSum;
    }

    public void setWakeSum(int wakeSum) {
        this.wakeSum = wakeSum;
    }

    /**
     * The wake count is an int kept apart from wakeSum; nothing ties one to the other.
     */
    public int getWakeCount() {
        return wakeCount;
    }

    public void setWakeCount(int wakeCount) {
        this.wakeCount = wakeCount;
    }

    /**
     * Quality is a signed byte, so only -128 to 127 fit.
     */
    public byte getSleepQuality() {
        return sleepQuality;
    }

    public void setSleepQuality(byte sleepQuality) {
        this.sleepQuality = sleepQuality;
    }

    /**
     * Averages are ints, so a caller averaging, say, a sum of 1000 over 3 records must round or
     * truncate first, storing 333.
     */
    public int getSleepAvg() {
        return sleepAvg;
    }

    public void setSleepAvg(int sleepAvg) {
        this.sleepAvg = sleepAvg;
    }

    public int getDeepSleepAvg() {
        return deepSleepAvg;
    }

    public void setDeepSleepAvg(int deepSleepAvg) {
        this.deepSleepAvg = deepSleepAvg;
    }

    public int getLightSleepAvg() {
        return lightSleepAvg;
    }

    public void setLightSleepAvg(int lightSleepAvg) {
        this.lightSleepAvg = lightSleepAvg;
    }

    public int getWakeAvg() {
        return wakeAvg;
    }

    public void setWakeAvg(int wakeAvg) {
        this.wakeAvg = wakeAvg;
    }
}
