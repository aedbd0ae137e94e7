package com.huawei.bone.util;

/**
 * The outcome of BOneUtil.checkHeight: within 90 to 240 cm, below or above.
 */
public enum HeightType {
    OK,
    LOWSHORT,
    TOOLONG
}
