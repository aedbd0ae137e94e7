package com.huawei.bone.provider;

/**
 * Told when DataSyncer has finished a sync of sport report data.
 */
public interface SyncListener {

    /**
     * @param success whether every day of the range was synced
     * @param days the number of days synced
     */
    void onSyncFinished(boolean success, int days);
}
