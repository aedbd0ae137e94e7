/*
 * Copies the common health record fields between a RefreshListener object and the HealthData
 * protobuf message, one method per direction. The motion path converters call these first for the
 * base fields, then add their own.
 */
package com.huawei.healthcloud.dataengine.android.proto.util;

import com.huawei.bone.db.RefreshListener;
import com.huawei.healthcloud.dataengine.android.proto.HealthDataProtos;

public class HealthDataUtil {
    /**
     * Does nothing if either side is null; otherwise copies only fields whose has-flag is set, so
     * a field absent from the message keeps its current value in healthData.
     */
    public static synchronized void convertProtoHealthData(RefreshListener healthData, HealthDataProtos.HealthData baseHealthData) {
        if ((healthData == null) || (baseHealthData == null)) {
            return;
        }
        if (baseHealthData.hasHuid()) {
            healthData.setHuid(baseHealthData.getHuid());
        }
        if (baseHealthData.hasType()) {
            healthData.setType(baseHealthData.getType());
        }
        if (baseHealthData.hasSubType()) {
            healthData.setSubType(baseHealthData.getSubType());
        }
        if (baseHealthData.hasStartTime()) {
            healthData.setStartTime(baseHealthData.getStartTime());
        }
        if (baseHealthData.hasEndTime()) {
            healthData.setEndTime(baseHealthData.getEndTime());
        }
        if (baseHealthData.hasRecordId()) {
            healthData.setRecordId(baseHealthData.getRecordId());
        }
        if (baseHealthData.hasTimeZone()) {
            healthData.setTimeZone(baseHealthData.getTimeZone());
        }

    }

    /**
     * The builder is cleared before the null check, so a null source leaves an empty message
     * rather than fields from the previous record.
     */
    public static synchronized void convertHealthData(HealthDataProtos.HealthData.Builder healthDataBuilder, RefreshListener healthData) {
        healthDataBuilder.clear();
        if (healthData == null) {
            return;
        }
        healthDataBuilder.setHuid(healthData.getHuid()).setType(healthData.getType()).setSubType(healthData.getSubType())
                .setStartTime(healthData.getStartTime()).setEndTime(healthData.getEndTime());
        // Record id and time zone are set only when non-null because protobuf string setters
        // reject null; the five fields above are always written.
        String recordId = healthData.getRecordId();
        if (recordId != null) {
            healthDataBuilder.setRecordId(recordId);
        }
        String timezone = healthData.getTimeZone();
        if (timezone != null) {
            healthDataBuilder.setTimeZone(timezone);
        }
    }
}
