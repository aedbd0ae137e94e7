/*
 * Holds the monthly sleep statistics of a query. The setter keeps the caller's array itself
 * without copying, so later changes to that array show through the getter.
 */
package com.huawei.healthcloud.response;

import com.huawei.healthcloud.model.SleepMonthStat;

/**
 * Get sleep month statistic result.
 * 
 */
public class GetSleepMonthStatRet extends CommonResponse {

    private SleepMonthStat[] sleepMonthStat;

    public SleepMonthStat[] getSleepMonthStat() {
        return sleepMonthStat;
    }

    public void setSleepMonthStat(SleepMonthStat[] sleepMonthStat) {
        this.sleepMonthStat = sleepMonthStat;
    }

}
