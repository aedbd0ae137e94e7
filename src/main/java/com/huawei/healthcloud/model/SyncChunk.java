/*
 * Holds a batch of HealthData records together with a chunkLatestUpdateTime string. The setter
 * keeps a copy of the array, and toString shows at most ten records.
 */
package com.huawei.healthcloud.model;

import java.util.Arrays;

public class SyncChunk {
    private String chunkLatestUpdateTime;
    private HealthData[] healthData;

    public String getChunkLatestUpdateTime() {
        return chunkLatestUpdateTime;
    }

    public void setChunkLatestUpdateTime(String chunkLatestUpdateTime) {
        this.chunkLatestUpdateTime = chunkLatestUpdateTime;
    }

    public HealthData[] getHealthData() {
        return healthData;
    }

    /**
     * Only the array is copied; the HealthData objects stay shared with the caller.
     */
    public void setHealthData(HealthData[] healthData) {
        if (healthData != null) {
            this.healthData = healthData.clone();
        } else {
            this.healthData = null;
        }
    }

    /**
     * With 30 records the first 10 are printed; a null array prints "null".
     */
    @Override
    public String toString() {
        return "SyncChunk [chunkLatestUpdateTime=" + chunkLatestUpdateTime
                + ", healthData=" + (healthData != null ? Arrays.asList(healthData)
                .subList(0, Math.min(healthData.length, 10)) : null) + "]";
    }
}
