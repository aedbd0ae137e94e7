package com.huawei.sns.ui.common;

/**
 * What a tap on a card opens.
 */
public enum CardEvent {
    NONE,
    GROUP_LIST_EVENT
}
