/*
 * Mutable bean carrying five user goals (steps, sleep time, energy burned, sport distance, sport
 * time) with plain getters and setters and no validation, so negative or zero goals are stored
 * exactly as given.
 */
package com.huawei.healthcloud.healthdata.datatypes;

/**
 * 健康目标类
 */
public class DataHealthGoal {

    //数据项 步数目标
    private int step_goal;

    //数据项 睡眠时长目标
    private int sleep_time_goal;

    //数据项 消耗热量目标
    private int energy_burn_goal;

    //数据项 运动距离目标
    private float sport_distance_goal;

    //数据项 运动时长目标
    private int sport_time_goal;

    /**
     * Returns 0 on a fresh object, which cannot be told apart from a goal explicitly set to 0.
     */
    public int getStep_goal() {
        return step_goal;
    }

    public void setStep_goal(int step_goal) {
        this.step_goal = step_goal;
    }

    public int getSleep_time_goal() {
        return sleep_time_goal;
    }

    public void setSleep_time_goal(int sleep_time_goal) {
        this.sleep_time_goal = sleep_time_goal;
    }

    public int getEnergy_burn_goal() {
        return energy_burn_goal;
    }

    public void setEnergy_burn_goal(int energy_burn_goal) {
        this.energy_burn_goal = energy_burn_goal;
    }

    /**
     * Distance is the one goal held as a float; the other four are ints, so only distance can
     * carry a fractional part.
     */
    public float getSport_distance_goal() {
        return sport_distance_goal;
    }

    public void setSport_distance_goal(float sport_distance_goal) {
        this.sport_distance_goal = sport_distance_goal;
    }

    public int getSport_time_goal() {
        return sport_time_goal;
    }

    public void setSport_time_goal(int sport_time_goal) {
        this.sport_time_goal = sport_time_goal;
    }
}
