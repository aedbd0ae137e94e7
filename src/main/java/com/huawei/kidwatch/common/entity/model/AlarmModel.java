/*
 * Holds an alarm's start and end time, cycle, label and enabled flag as package-private strings.
 * It doesn't extend BaseEntityModel and only formats itself for logs.
 */
package com.huawei.kidwatch.common.entity.model;

/**
 * AlarmModel:闹钟相关
 */
public class AlarmModel {
    private static final long serialVersionUID = 9077384547756030938L;
    String startTime;
    String endTime;
    String cycle;//重复
    String label;
    String isActive;//是否启用
    
    @Override
	public String toString() {
    	StringBuilder sb = new StringBuilder();
    	sb.append("Alarm [startTime=").append(startTime).append(", endTime=").append(endTime).append(", cycle=").append(cycle).append(", label=").append(label).append(", isActive=").append(isActive).append("]");
		return sb.toString();
	}

}
