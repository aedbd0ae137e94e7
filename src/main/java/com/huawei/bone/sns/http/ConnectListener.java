package com.huawei.bone.sns.http;

/**
 * Told by NetUtil when a network comes up.
 */
public interface ConnectListener {
    void onConnected();
}
