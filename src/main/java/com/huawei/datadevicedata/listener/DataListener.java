package com.huawei.datadevicedata.listener;

/**
 * Told the result of a data synchronisation with the band (0 for success).
 */
public interface DataListener {

    void onSyncData(int result);
}
