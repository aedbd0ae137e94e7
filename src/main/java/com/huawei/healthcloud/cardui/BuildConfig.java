package com.huawei.healthcloud.cardui;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.huawei.healthcloud.cardui";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final String NEW_CLOUD_API_URL = "https://sync.fitness-service.example";
    public static final String NEW_CLOUD_HOST_API = "sync.fitness-service.example";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "";
}
