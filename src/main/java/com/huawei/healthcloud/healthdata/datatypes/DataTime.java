/*
 * Abstract contract for objects exposing a long start timestamp through a getter and setter.
 */
package com.huawei.healthcloud.healthdata.datatypes;

/**
 * 时间数据类，包括开始时间
 */
public abstract class DataTime {

    public abstract long getStart_time();

    public abstract void setStart_time(long start_time);
}
