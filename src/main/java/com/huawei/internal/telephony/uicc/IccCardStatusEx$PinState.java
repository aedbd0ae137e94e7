package com.huawei.internal.telephony.uicc;

/**
 * Six states in fixed order; ordinal() runs from UNKNOWN 0 to ENABLED_PERM_BLOCKED 5.
 */
public enum IccCardStatusEx$PinState {
    PINSTATE_UNKNOWN,
    PINSTATE_ENABLED_NOT_VERIFIED,
    PINSTATE_ENABLED_VERIFIED,
    PINSTATE_DISABLED,
    PINSTATE_ENABLED_BLOCKED,
    PINSTATE_ENABLED_PERM_BLOCKED
}
