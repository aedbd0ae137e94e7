/*
 * Mutable bean pairing a time span type and its start, both plain strings, with an int record
 * count; nothing parses the strings or checks the count.
 */
package com.huawei.healthcloud.healthdata.datatypes;

public class QueryStatisticsData {

    private String timeSpanType;

    private String startTimeSpan;

    private int recordCount;

    public String getTimeSpanType() {
        return timeSpanType;
    }

    public String getStartTimeSpan() {
        return startTimeSpan;
    }

    /**
     * Reads 0 until setRecordCount is called.
     */
    public int getRecordCount() {
        return recordCount;
    }

    public void setTimeSpanType(String timeSpanType) {
        this.timeSpanType = timeSpanType;
    }

    public void setStartTimeSpan(String startTimeSpan) {
        this.startTimeSpan = startTimeSpan;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }
}
