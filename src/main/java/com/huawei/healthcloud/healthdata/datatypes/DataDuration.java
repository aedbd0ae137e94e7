/*
 * Two strings bound a query's time range; they are stored and returned unchanged, with no parsing,
 * so any format check is left to the callers.
 */
package com.huawei.healthcloud.healthdata.datatypes;

/**
 * 时间区间：变量数据查询的开始和结束时间，原样交给数据提供方。
 */
public class DataDuration {

    private String startTimeSpan;

    private String endTimeSpan;

    public String getStartTimeSpan() {
        return startTimeSpan;
    }

    public void setStartTimeSpan(String startTimeSpan) {
        this.startTimeSpan = startTimeSpan;
    }

    public String getEndTimeSpan() {
        return endTimeSpan;
    }

    public void setEndTimeSpan(String endTimeSpan) {
        this.endTimeSpan = endTimeSpan;
    }
}
