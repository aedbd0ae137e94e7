package com.huawei.connect.api.callback;

/**
 * Told when the link to the band changes state (2 is connected).
 */
public interface ConnectionStateListener {

    void onConnectionStateChanged(int state);
}
