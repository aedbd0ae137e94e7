/*
 * Holds the health data array of a query. setHealthDatas stores a shallow copy, or null, and
 * getHealthData returns the stored array itself.
 */
package com.huawei.healthcloud.response;

import com.huawei.healthcloud.model.HealthData;

/**
 * Get health data result.
 * 
 */
public class GetHealthDataRet extends CommonResponse {

	private HealthData[] healthDatas;

	public HealthData[] getHealthData() {
		return healthDatas;
	}

	public void setHealthDatas(HealthData[] healthDatas) {
		if (null != healthDatas) {
			this.healthDatas = healthDatas.clone();
		} else {
			this.healthDatas = null;
		}
	}
}
