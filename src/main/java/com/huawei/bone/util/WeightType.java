package com.huawei.bone.util;

/**
 * The outcome of BOneUtil.checkWeight: within 30 to 400, below or above.
 */
public enum WeightType {
    OK,
    LOWTHIN,
    TOOFAT
}
