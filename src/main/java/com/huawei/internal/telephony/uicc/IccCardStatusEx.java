package com.huawei.internal.telephony.uicc;

/**
 * Every member here is static: the application limit and the card and PIN states.
 */
public class IccCardStatusEx {
    /**
     * Upper bound on card applications; arrays sized from it get 8 slots.
     */
    public static final int CARD_MAX_APPS = 8;

    /**
     * Declaration order fixes ordinal(): ABSENT is 0, PRESENT 1, ERROR 2.
     */
    public enum CardState {
        CARDSTATE_ABSENT,
        CARDSTATE_PRESENT,
        CARDSTATE_ERROR
    }

    /**
     * Six states in fixed order; ordinal() runs from UNKNOWN 0 to ENABLED_PERM_BLOCKED 5.
     */
    public enum PinState {
        PINSTATE_UNKNOWN,
        PINSTATE_ENABLED_NOT_VERIFIED,
        PINSTATE_ENABLED_VERIFIED,
        PINSTATE_DISABLED,
        PINSTATE_ENABLED_BLOCKED,
        PINSTATE_ENABLED_PERM_BLOCKED
    }
}
