package com.huawei.internal.telephony.uicc;

/**
 * Every member here is static; the class only carries the application limit.
 */
public class IccCardStatusEx {
    /**
     * Upper bound on card applications; arrays sized from it get 8 slots.
     */
    public static final int CARD_MAX_APPS = 8;
}
