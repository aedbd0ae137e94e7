/*
 * Pairs a log date with its LocationData list, both passed to the constructor. toString prints
 * "null" for a missing list instead of throwing.
 */
package com.huawei.kidwatch.common.entity.model;

import java.util.List;

/**
 * Description: 用来保存一天的定位信息 <br> 
 */

public class DayLocationData {
	public String logDate;
	public List<LocationData> dataList;
	public DayLocationData(String logDate,List<LocationData> dataList) {
		this.logDate = logDate;
		this.dataList = dataList;
	}
	
	
	@Override
	public String toString() {
		return "[ logDate=" + logDate
				+ " dataList=" + dataList + " ]";
	}
	
	
}
