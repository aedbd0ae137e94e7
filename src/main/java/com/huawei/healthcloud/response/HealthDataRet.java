/*
 * Pairs two maps keyed by Integer, one to MotionPath arrays and one to Integer values kept as the
 * time zone, with the inherited status fields. Setters and getters pass the map references through
 * unchanged.
 */
package com.huawei.healthcloud.response;

import com.huawei.bone.db.MotionPath;

import java.util.Map;

/**
 * Get health data result.
 */
public class HealthDataRet extends CommonResponse {
    private Map<Integer, MotionPath[]> data;
    private Map<Integer, Integer> timeZone;

    public Map<Integer, Integer> getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(Map<Integer, Integer> timeZone) {
        this.timeZone = timeZone;
    }

    public Map<Integer, MotionPath[]> getData() {
        return data;
    }

    public void setData(Map<Integer, MotionPath[]> data) {
        this.data = data;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Includes the inherited retCode and retMsg so a logged result shows the status beside
        // both maps. Arrays inside data print as their default identity text, not their elements.
        return "HealthDataRet [data=" + data + ", timeZone=" + timeZone
                + ", retCode=" + retCode + ", retMsg=" + retMsg + "]";
    }
}
