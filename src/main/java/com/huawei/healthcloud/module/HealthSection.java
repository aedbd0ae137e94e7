/*
 * Describes one span of health data: its type code, calories, distance, steps, total time, start
 * and end values, two free string fields and an orgSteps count. Every field is stored and returned
 * as given, with no validation and no derived values. Keeping the type, steps and times consistent
 * with each other is therefore up to the callers.
 */
package com.huawei.healthcloud.module;

public class HealthSection {
    

    /**
     * 每个宏见
     * step 代表步数
     * climb 代表爬楼步数
     * run代表跑步步数
     * ride代表骑车步数
     * sleep deep代表深睡持续的的分钟数
     * sleep light代表浅睡持续的的分钟数
     * sleep awake代表清醒持续的的分钟数
     */
    private int healthType;

    /**
     * Calorie and distance are double here, while StepPoint keeps its overall totals as float.
     */
    private double sportCalorie;

    private double sportDistance;

    private int sportSteps;

    private int totalTimes;


    /**
     * Plain ints; nothing here checks that endTime is not before startTime, or relates either of
     * them to totalTimes.
     */
    private int startTime;

    private int endTime;

    /**
     * source device
     */
    private String otherField1;

    /**
     * A free string like otherField1, stored without checks.
     */
    private String otherField2;
    
    
    /**
     * A separate step count held beside sportSteps; no code here links the two.
     */
    private int orgSteps;

    

    public int getHealthType() {
        return healthType;
    }


    public void setHealthType(int healthType) {
        this.healthType = healthType;
    }


    public double getSportCalorie() {
        return sportCalorie;
    }


    public void setSportCalorie(double sportCalorie) {
        this.sportCalorie = sportCalorie;
    }


    public double getSportDistance() {
        return sportDistance;
    }


    public void setSportDistance(double sportDistance) {
        this.sportDistance = sportDistance;
    }


    public int getTotalTimes() {
        return totalTimes;
    }


    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }

    

    public int getSportSteps() {
        return sportSteps;
    }


    
    public void setSportSteps(int sportSteps) {
        this.sportSteps = sportSteps;
    }


    public int getStartTime() {
        return startTime;
    }


    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }


    public int getEndTime() {
        return endTime;
    }


    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }


    public String getOtherField1() {
        return otherField1;
    }


    public void setOtherField1(String otherField1) {
        this.otherField1 = otherField1;
    }


    public String getOtherField2() {
        return otherField2;
    }


    public void setOtherField2(String otherField2) {
        this.otherField2 = otherField2;
    }
    
    

    /**
     * Lists every field except orgSteps, so logged sections do not show that count.
     */
    @Override
    public String toString() {
        return "HealthSection [healthType=" + healthType + ", sportCalorie="
                + sportCalorie + ", sportDistance=" + sportDistance
                + ", sportSteps=" + sportSteps + ", totalTimes=" + totalTimes
                + ", startTime=" + startTime + ", endTime=" + endTime
                + ", otherField1=" + otherField1 + ", otherField2="
                + otherField2 + "]";
    }


    
    public int getOrgSteps() {
        return orgSteps;
    }


    
    public void setOrgSteps(int orgSteps) {
        this.orgSteps = orgSteps;
    }
}
