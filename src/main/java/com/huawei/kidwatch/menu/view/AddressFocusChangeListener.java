package com.huawei.kidwatch.menu.view;

/**
 * Told when the fence address field gains or loses the focus, and whether the address then typed
 * is complete.
 */
public interface AddressFocusChangeListener {

    void onAddressFocusChange(boolean hasFocus, boolean addressComplete);
}
