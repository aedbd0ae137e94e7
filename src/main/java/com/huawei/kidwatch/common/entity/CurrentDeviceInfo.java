package com.huawei.kidwatch.common.entity;

/**
 * The kids' watch being shown: its device code and whether this user is its main manager.
 */
public final class CurrentDeviceInfo {

    private static String deviceCode = "";

    private static boolean mainManager;

    private CurrentDeviceInfo() {
    }

    public static synchronized String getDeviceCode() {
        return deviceCode;
    }

    public static synchronized void setDeviceCode(String code) {
        deviceCode = code == null ? "" : code;
    }

    public static synchronized boolean isMainManager() {
        return mainManager;
    }

    public static synchronized void setMainManager(boolean isMainManager) {
        mainManager = isMainManager;
    }
}
