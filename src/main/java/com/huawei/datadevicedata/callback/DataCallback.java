package com.huawei.datadevicedata.callback;

/**
 * 数据回调: hears the bytes a device sent.
 */
public interface DataCallback {

    /**
     * @param length the number of bytes
     * @param data the bytes
     */
    void onDataReceived(int length, byte[] data);
}
