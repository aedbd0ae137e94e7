/*
 * Holds the monthly sports statistics of a query on top of the shared status fields. The setter
 * stores a shallow copy of the given array, or null when passed null, and the getter returns that
 * stored copy.
 */
package com.huawei.healthcloud.response;

import com.huawei.healthcloud.model.SportsMonthStat;

/**
 * Get sports month statistic result.
 * 
 */
public class GetSportsMonthStatRet extends CommonResponse {

    private SportsMonthStat[] sportsMonthStat;

    public SportsMonthStat[] getSportsMonthStat() {
        return sportsMonthStat;
    }

    public void setSportsMonthStat(SportsMonthStat[] sportsMonthStat) {
        if (null != sportsMonthStat) {
            this.sportsMonthStat = sportsMonthStat.clone();
        } else {
            this.sportsMonthStat = null;
        }
    }
}
