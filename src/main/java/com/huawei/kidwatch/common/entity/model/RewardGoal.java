/*
 * Pairs an integer goal value with the name of its reward, printed on one line.
 */
package com.huawei.kidwatch.common.entity.model;

public class RewardGoal {

    /**
     * 奖励目标信息
     */
    public int goal;// 目标值

    public String reward;// 奖品名称

    @Override
    public String toString() {
        return " goal=" + goal + " reward=" + reward;
    }

}
