/*
 * Holds a goal as a type, a period and a value. The setters take primitive ints and the getters
 * return Integer, so each getter returns null until its setter runs and is non-null after that.
 */
package com.huawei.healthcloud.model;

public class HealthGoal {
    private Integer goal_type;
    private Integer goal_period;
    private Integer goal_value;


    public Integer getGoal_type() {
        return goal_type;
    }

    public void setGoal_type(int goal_type) {
        this.goal_type = goal_type;
    }

    public Integer getGoal_period() {
        return goal_period;
    }

    public void setGoal_period(int goal_period) {
        this.goal_period = goal_period;
    }

    public Integer getGoal_value() {
        return goal_value;
    }

    public void setGoal_value(int goal_value) {
        this.goal_value = goal_value;
    }

    @Override
    public String toString() {
        return "HealthGoal [goal_type=" + goal_type + ", goal_period="
                + goal_period + ", goal_value=" + goal_value + "]";
    }

}
