package com.huawei.bone.provider;

/**
 * A night's sleep worked over, as the sleep day item reads it.
 */
public class SleepDetailResult extends SleepDetail {
}
