package com.huawei.bone.social.util;

/**
 * Whose profile a screen shows; profiles store the ordinal.
 */
public enum UserType {
    SELF, FRIEND, STRANGER
}
