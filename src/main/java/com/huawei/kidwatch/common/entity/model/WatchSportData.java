/*
 * Watch sport record that keeps its start time, step count and calorie values as strings, each
 * starting empty.
 */
package com.huawei.kidwatch.common.entity.model;

/**
 * 手表运动数据
 */

public class WatchSportData extends BaseEntityModel {

	private static final long serialVersionUID = 3656895977194702931L;
	
	/**
	 * 记录数据的时间
	 */
	public String startTime = "";
	/**
	 * 步数
	 */
	public String steps = "";
	/**
	 * 卡路里
	 */
	public String calories = "";

	@Override
	public String toString() {
		// A fresh object prints "  startTime = ,steps=,calories=", with two leading spaces.
		return "  startTime = " + startTime
				+ ",steps=" + steps
				+ ",calories=" + calories ;
	}
}
