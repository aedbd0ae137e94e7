/*
 * Raw sport segment adding duration, steps, a byte sport-type code, calories and distance to the
 * inherited start timestamp; all are plain mutable fields with no cross-checks between them.
 */
package com.huawei.healthcloud.healthdata.datatypes;

/**
 * 单条运动类型原始数据
 */
public class DataRawSportData extends DataRawHealthData {

    //数据项 单条运动数据时长
    private int durition;

    //数据项 单条运动数据步数
    private int steps;

    //数据项 运动状态枚举值
    private byte sport_type;

    //数据项 消耗千卡数
    private int kCals;

    //数据项 运动距离
    private int distance;

    public int getDurition() {
        return durition;
    }

    public void setDurition(int durition) {
        this.durition = durition;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    /**
     * The type code is a signed byte, so a value above 127 cast in becomes negative.
     */
    public byte getSport_type() {
        return sport_type;
    }

    public void setSport_type(byte sport_type) {
        this.sport_type = sport_type;
    }

    public int getkCals() {
        return kCals;
    }

    public void setkCals(int kCals) {
        this.kCals = kCals;
    }

    /**
     * Distance is an int here, while DataHealthGoal keeps its distance goal as a float, so
     * comparing the two involves an int-to-float conversion.
     */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
