package com.huawei.bone.provider;

/**
 * What a goal counts; Target.type holds its ordinal, which is also SportTargetTable.targetType
 * (0 calorie, 1 steps).
 */
public enum TargetType {
    Calorie,
    Step,
    Distance
}
