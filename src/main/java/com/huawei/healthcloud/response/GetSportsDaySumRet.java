/*
 * Holds the daily sports summaries of a query. The setter keeps a shallow copy of the passed
 * array, or null, and the getter returns the stored array itself.
 */
package com.huawei.healthcloud.response;

import com.huawei.healthcloud.model.SportsDaySum;

/**
 * Get sports day summary result.
 * 
 */
public class GetSportsDaySumRet extends CommonResponse {

	private SportsDaySum[] sportsDaySum;

	public SportsDaySum[] getSportsDaySum() {
		return sportsDaySum;
	}

	public void setSportsDaySum(SportsDaySum[] sportsDaySum) {
		if (null != sportsDaySum) {
			this.sportsDaySum = sportsDaySum.clone();
		} else {
			this.sportsDaySum = null;
		}
	}
}
