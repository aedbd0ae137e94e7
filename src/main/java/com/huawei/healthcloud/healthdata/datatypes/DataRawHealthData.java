/*
 * Base of the raw sample classes, holding their shared long start timestamp; it declares the same
 * accessors as DataTime without extending it.
 */
package com.huawei.healthcloud.healthdata.datatypes;

public class DataRawHealthData {

    //数据项 开始时间戳（开始的时间）
    private long start_time;

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }
}
