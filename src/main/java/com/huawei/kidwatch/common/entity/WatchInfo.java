package com.huawei.kidwatch.common.entity;

/**
 * The paired kids' watch: its device code and the watch's own phone number.
 */
public final class WatchInfo {

    private static final WatchInfo INSTANCE = new WatchInfo();

    private static String deviceCode = "";

    /** The watch's phone number, "" while unknown. */
    public String phoneNumber = "";

    private WatchInfo() {
    }

    static WatchInfo getInstance() {
        return INSTANCE;
    }

    public static synchronized String getDeviceCode() {
        return deviceCode;
    }

    public static synchronized void setDeviceCode(String code) {
        deviceCode = code == null ? "" : code;
        CurrentDeviceInfo.setDeviceCode(deviceCode);
    }
}
