/*
 * Holds the weekly sleep statistics of a query. The setter stores a shallow copy of the given
 * array, or null when given null, and the getter returns that copy.
 */
package com.huawei.healthcloud.response;

import com.huawei.healthcloud.model.SleepWeekStat;

/**
 * Get sleep week statistic result.
 * 
 */
public class GetSleepWeekStatRet extends CommonResponse {

	private SleepWeekStat[] sleepWeekStat;

	public SleepWeekStat[] getSleepWeekStat() {
		return sleepWeekStat;
	}

	public void setSleepWeekStat(SleepWeekStat[] sleepWeekStat) {
		if (null != sleepWeekStat) {
			this.sleepWeekStat = sleepWeekStat.clone();
		} else {
			this.sleepWeekStat = null;
		}

	}
}
