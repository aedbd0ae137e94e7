package com.huawei.internal.telephony.uicc;

/**
 * Declaration order fixes ordinal(): ABSENT is 0, PRESENT 1, ERROR 2.
 */
public enum IccCardStatusEx$CardState {
    CARDSTATE_ABSENT,
    CARDSTATE_PRESENT,
    CARDSTATE_ERROR
}
