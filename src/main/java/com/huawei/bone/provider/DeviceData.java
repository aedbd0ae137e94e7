package com.huawei.bone.provider;

/**
 * Device Data.
 */

public class DeviceData {
    /**
     * Starts as an empty string rather than null.
     */
    private String deviceId = "";
    /**
     * Boxed Boolean, so the setter may store null and the getter would then return null.
     */
    private Boolean isFirstBand = false;

    /**
     * return deviceId
     *
     * @return result
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * set deviceID
     *
     * @param deviceId
     *            set param deviceId
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * return isFirstBand
     *
     * @return result
     */
    public Boolean getIsFirstBand() {
        return isFirstBand;
    }

    /**
     * set isFirstBand
     *
     * @param isFirstBand
     *            set param isFirstBand
     */
    public void setIsFirstBand(Boolean isFirstBand) {
        this.isFirstBand = isFirstBand;
    }

}
