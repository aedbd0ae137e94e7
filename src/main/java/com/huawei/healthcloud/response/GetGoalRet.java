/*
 * Holds the goals of a health goal query. setGoals keeps a shallow copy of the given array, or
 * null, and getGoals returns that stored array.
 */
package com.huawei.healthcloud.response;

import com.huawei.healthcloud.model.HealthGoal;

/**
 * Get health goal result.
 * 
 */
public class GetGoalRet extends CommonResponse {

    private HealthGoal[] goals;

    public HealthGoal[] getGoals() {
        return goals;
    }

    public void setGoals(HealthGoal[] goals) {
        if (null != goals) {
            this.goals = goals.clone();
        } else {
            this.goals = null;
        }
    }
}
