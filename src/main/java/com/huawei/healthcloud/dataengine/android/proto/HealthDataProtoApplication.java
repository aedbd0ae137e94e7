/*
 * Lazily creates one process-wide holder of reusable protobuf builders, one per message type, each
 * made once with the instance and never replaced. Every caller of a getter receives the same
 * builder object, so its contents persist between uses; the utilities in this package clear a
 * builder before filling it and again after serializing it.
 */
package com.huawei.healthcloud.dataengine.android.proto;

public final class HealthDataProtoApplication {
    /**
     * Volatile, so a thread that reads a non-null reference also sees the builders the constructor
     * set up.
     */
    private static volatile HealthDataProtoApplication application = null;
    private HealthDataProtos.MotionPathArray.Builder motionPathArrayBuilder = HealthDataProtos.MotionPathArray.newBuilder();
    private HealthDataProtos.MotionPath.Builder montionPathbuilder = HealthDataProtos.MotionPath.newBuilder();
    private HealthDataProtos.StringMapMap.Builder stringMapBuilder = HealthDataProtos.StringMapMap.newBuilder();
    private HealthDataProtos.StringMapEntry.Builder stringMapEntryBuilder = HealthDataProtos.StringMapEntry.newBuilder();
    private HealthDataProtos.IntegerMapMap.Builder intgerMapEntryBuilder = HealthDataProtos.IntegerMapMap.newBuilder();
    private HealthDataProtos.IntegerMapEntry.Builder integerMapBuilder = HealthDataProtos.IntegerMapEntry.newBuilder();

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test under the class lock stops two racing threads from each creating one.
     */
    public static HealthDataProtoApplication getInstance() {
        if (application == null) {
            synchronized (HealthDataProtoApplication.class) {
                if (application == null) {
                    application = new HealthDataProtoApplication();
                }

            }
        }
        return application;
    }

    private HealthDataProtoApplication() {

    }

    public HealthDataProtos.MotionPathArray.Builder getMotionPathArrayBuilder() {
        return motionPathArrayBuilder;
    }

    public HealthDataProtos.MotionPath.Builder getMontionPathbuilder() {
        return montionPathbuilder;
    }

    public HealthDataProtos.StringMapMap.Builder getStringMapBuilder() {
        return stringMapBuilder;
    }

    public HealthDataProtos.StringMapEntry.Builder getStringMapEntryBuilder() {
        return stringMapEntryBuilder;
    }

    public HealthDataProtos.IntegerMapEntry.Builder getIntegerMapBuilder() {
        return integerMapBuilder;
    }

    public HealthDataProtos.IntegerMapMap.Builder getIntgerMapEntryBuilder() {
        return intgerMapEntryBuilder;
    }

}
