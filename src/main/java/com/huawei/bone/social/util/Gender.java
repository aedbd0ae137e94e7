package com.huawei.bone.social.util;

/**
 * A profile's gender; profiles store the ordinal.
 */
public enum Gender {
    MALE, FEMALE, UNKNOWN
}
