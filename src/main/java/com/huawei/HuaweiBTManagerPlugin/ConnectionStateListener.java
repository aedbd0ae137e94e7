package com.huawei.HuaweiBTManagerPlugin;

/**
 * Hears TeleportClient's link to the watch: 1 connecting, 2 connected, 3 lost.
 */
public interface ConnectionStateListener {

    void onStateChanged(int state);
}
