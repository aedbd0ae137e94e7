/*
 * Holds the daily sleep summaries of a query. The setter stores a shallow copy of the array, or
 * null, and the getter returns the stored array.
 */
package com.huawei.healthcloud.response;

import com.huawei.healthcloud.model.SleepDaySum;

/**
 * Get sleep day summary result.
 * 
 */
public class GetSleepDaySumRet extends CommonResponse {

	private SleepDaySum[] sleepDaySum;

	public SleepDaySum[] getSleepDaySum() {
		return sleepDaySum;
	}

	public void setSleepDaySum(SleepDaySum[] sleepDaySum) {
		if (null != sleepDaySum) {
			this.sleepDaySum = sleepDaySum.clone();
		} else {
			this.sleepDaySum = null;
		}

	}
}
