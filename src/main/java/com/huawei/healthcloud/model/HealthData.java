/*
 * Holds one log for a date: a device type, a MAC address, the log date and an array of
 * SegmentMoveData. The setters for the MAC and the segment array normalize or copy their input,
 * and toString prints only the date and the segments.
 */
package com.huawei.healthcloud.model;

import android.text.TextUtils;

public class HealthData {
    private Integer deviceType;
    private String macAddress;
    private String logDate;
    private SegmentMoveData[] segmentMoveDatas;

    public Integer getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        // TextUtils.isEmpty is true for both null and "", so after this setter runs the stored
        // address is never null.
        if (TextUtils.isEmpty(macAddress)) {
            this.macAddress = "";
        } else {
            this.macAddress = macAddress;
        }
    }

    public String getLogDate() {
        return logDate;
    }

    public void setLogDate(String logDate) {
        this.logDate = logDate;
    }

    /**
     * deviceType and macAddress are not printed; each segment appears as "data[i]=" followed by
     * its own toString, with commas between segments.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("HealthData [");
        builder.append("logDate=");
        builder.append(logDate);
        builder.append(", segmentMoveDatas=[");
        if (segmentMoveDatas != null) {
            for (int i = 0; i < segmentMoveDatas.length; i++) {
                builder.append("data[" + i + "]=");
                builder.append(segmentMoveDatas[i]);
                if (i != (segmentMoveDatas.length - 1)) {
                    builder.append(",");
                }
            }
        }
        builder.append("]");

        return builder.toString();
    }

    public SegmentMoveData[] getSegmentMoveDatas() {
        return segmentMoveDatas;
    }

    public void setSegmentMoveDatas(SegmentMoveData[] segmentMoveDatas) {
        // clone copies the array but not the SegmentMoveData objects, so replacing elements in the
        // caller's array has no effect here, while changes inside a shared element do; the getter
        // returns the stored array itself.
        if (segmentMoveDatas != null) {
            this.segmentMoveDatas = segmentMoveDatas.clone();
        } else {
            this.segmentMoveDatas = null;
        }
    }
}
