package com.huawei.sns.ui.common;

/**
 * The data one card of a list shows: its kind (cardType) and what a tap on it opens (cardEvent).
 */
public class CardData {
    public int cardType;
    public CardEvent cardEvent = CardEvent.NONE;
}
