package com.huawei.kidwatch.menu.utils;

/**
 * Told when the user has dragged a menu item from one place to another, to swap the data behind.
 */
public interface ExchangeDataListener {

    void exchangeLocalData(int fromPosition, int toPosition);
}
