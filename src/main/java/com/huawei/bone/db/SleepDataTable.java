package com.huawei.bone.db;

/**
 * One night of sleep as the day view of the sleep details reads it.
 */
public class SleepDataTable extends SleepData {
}
