/*
 * A single process-wide holder of the last sync record that was read. setRecord replaces all seven
 * fields at once, and callers read the fields directly.
 */
package com.huawei.bone.thirdpartyheath;

/**
 * The last row of third_party_syn_table as the MyFitnessPal screen read it.
 */
final class SyncRecordStore {

    private static final SyncRecordStore INSTANCE = new SyncRecordStore();

    int id;

    String type;

    String userId;

    String lastSyncTime;

    String accessToken;

    String refreshToken;

    String reserved;

    private SyncRecordStore() {
    }

    static SyncRecordStore getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that two writers cannot interleave and leave fields from different rows
     * mixed together.
     */
    synchronized void setRecord(int id, String type, String userId, String lastSyncTime,
            String accessToken, String refreshToken, String reserved) {
        this.id = id;
        this.type = type;
        this.userId = userId;
        this.lastSyncTime = lastSyncTime;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.reserved = reserved;
    }
}
