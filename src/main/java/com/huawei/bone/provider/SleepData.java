package com.huawei.bone.provider;

/**
 * One night of sleep as the details screens read it; the row of com.huawei.bone.db.SleepData.
 */
public class SleepData extends com.huawei.bone.db.SleepData {
}
