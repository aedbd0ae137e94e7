package com.huawei.sns.ui.common;

import java.util.ArrayList;
import java.util.List;

/** One row of a card list: the cards it shows side by side. */
public class ListGroupItem {
    private final List<CardData> cards = new ArrayList<CardData>();

    public void addCard(CardData card) {
        cards.add(card);
    }

    /** The card at the index, or null past the row's end. */
    public CardData getCard(int index) {
        return index >= 0 && index < cards.size() ? cards.get(index) : null;
    }
}
