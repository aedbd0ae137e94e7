package com.huawei.phone.service.client;

/**
 * Hears the band through the phone service: its connection state (2 connected) and the replies it
 * sends.
 */
public interface IPhoneServiceCallback {

    void onConnectionStateChanged(int state);

    void onDataReceived(int length, byte[] data);
}
