/*
 * Holds the weekly sports statistics of a query. The setter keeps a shallow copy of the caller's
 * array, or null when given null, and the getter returns the stored array directly.
 */
package com.huawei.healthcloud.response;

import com.huawei.healthcloud.model.SportsWeekStat;

/**
 * Get sports week statistic result.
 * 
 */
public class GetSportsWeekStatRet extends CommonResponse {

	private SportsWeekStat[] sportsWeekStat;

	public SportsWeekStat[] getSportsWeekStat() {
		return sportsWeekStat;
	}

	public void setSportsWeekStat(SportsWeekStat[] sportsWeekStat) {
		if (null != sportsWeekStat) {
			this.sportsWeekStat = sportsWeekStat.clone();
		} else {
			this.sportsWeekStat = null;
		}

	}
}
