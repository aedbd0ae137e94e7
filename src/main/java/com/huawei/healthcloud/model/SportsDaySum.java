/*
 * Extends SportsBase with a log date and the boxed values stepGoal, stepGoalComplete, caloGoal and
 * caloGoalComplete, each null until set. toString combines these with distance, steps, calories
 * and duration, which it reads directly from the inherited fields.
 */
package com.huawei.healthcloud.model;

public class SportsDaySum extends SportsBase {
    private String logDate;

    private Integer stepGoal;
    private Integer stepGoalComplete;
    private Integer caloGoal;
    private Integer caloGoalComplete;

    public String getLogDate() {
        return logDate;
    }

    public void setLogDate(String logDate) {
        this.logDate = logDate;
    }

    public Integer getStepGoal() {
        return stepGoal;
    }

    public void setStepGoal(Integer stepGoal) {
        this.stepGoal = stepGoal;
    }

    public Integer getStepGoalComplete() {
        return stepGoalComplete;
    }

    /**
     * The value is stored as given; nothing here ties it to stepGoal or steps.
     */
    public void setStepGoalComplete(Integer stepGoalComplete) {
        this.stepGoalComplete = stepGoalComplete;
    }

    public Integer getCaloGoal() {
        return caloGoal;
    }

    public void setCaloGoal(Integer caloGoal) {
        this.caloGoal = caloGoal;
    }

    public Integer getCaloGoalComplete() {
        return caloGoalComplete;
    }

    public void setCaloGoalComplete(Integer caloGoalComplete) {
        this.caloGoalComplete = caloGoalComplete;
    }

    /**
     * The inherited fields are accessed directly, so they must stay visible to this subclass for
     * this method to compile.
     */
    @Override
    public String toString() {
        return "SportsDaySum [logDate=" + logDate + ", stepGoal=" + stepGoal
                + ", stepGoalComplete=" + stepGoalComplete + ", caloGoal="
                + caloGoal + ", caloGoalComplete=" + caloGoalComplete
                + ", distance=" + distance + ", steps=" + steps + ", calories="
                + calories + ", duration=" + duration + "]";

    }

}
