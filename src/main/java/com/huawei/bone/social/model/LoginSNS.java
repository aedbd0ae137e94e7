/*
 * Carries the login fields for a social-network session as a mutable bean: device type and id, app
 * id, service token and channel.
 */
package com.huawei.bone.social.model;

public class LoginSNS {
    /**
     * These fields are package-private, so code in this package can read and write them without
     * the accessors. The ints start at 0 and the strings at null until set.
     */
    int deviceType;
    String deviceId;
    String appID;
    String serviceToken;
    int channel;

    public LoginSNS() {
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public void setServiceToken(String serviceToken) {
        this.serviceToken = serviceToken;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public String toString() {
        // Prints all five fields by name and wraps the three strings in single quotes.
        return "LoginSNS{" +
                "deviceType=" + deviceType +
                ", deviceId='" + deviceId + '\'' +
                ", appID='" + appID + '\'' +
                ", serviceToken='" + serviceToken + '\'' +
                ", channel=" + channel +
                '}';
    }

}
