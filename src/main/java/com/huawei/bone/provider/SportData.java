package com.huawei.bone.provider;

/**
 * One day of sport as the details screens read it; the row of com.huawei.bone.db.SportData.
 */
public class SportData extends com.huawei.bone.db.SportData {
}
