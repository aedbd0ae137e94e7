/*
 * Holds the identity and device details used when talking to the notification side. These cover
 * the account id and service token, the push token and third-party push channel, the device, app
 * and health product types, token type, app id, system and contract versions, language and a
 * record count, plus version, device id, serial number, wear type and access token. Fields are
 * package-private and are read and written through getters and setters. MessageCenterService saves
 * and loads whole profiles of this type through PreferenceStore.
 */
package com.huawei.messagecenter.provider.data;

/**
 * 用户信息
 */
public class UserProfile {
    /**
     * 华为ID
     */
    String huid;

    /**
     * 华为ID Token
     */
    String serviceToken;

    /**
     * 华为推送token,华为push通道
     */
    String pushToken;

    /**
     * 第三方推送通道
     */
    String appType;

    /**
     * 设备类型，通知侧标识不同设备的用户
     */
    String deviceType;

    /**
     * APP 类型，通知侧标识不同APP用户
     */
    String phoneType;

    /**
     * 健康产品类型，通知侧标识不同健康APP
     */
    String healthType;

    /**
     * 用户ID token 类型
     */
    String tokenType = "1";
    /**
     * appID
     */
    String appId = "";

    /**
     * sys version
     */
    String sysVersion = "";

    /**
     * deviceType
     */
    String bindDeviceType = "";

    /**
     * ivtContract version
     */
    String iVersion = "";

    /**
     * append language field
     */
    String language = "";

    /**
     * 通知侧推送记录条数
     */
    int recordNumber;



    /**
     * The full constructor has no parameter for this field, for deviceId or for sn, so these three
     * change only through their setters and otherwise stay empty.
     */
    String version = "";
    
    String deviceId = "";

    String sn = "";

    String wearType = "";

    /**
     * A separate field from serviceToken, and this class ties the two together in no way.
     */
    String accessToken = "";


    /**
     * Leaves the seven fields without initializers (huid through healthType) null, tokenType at
     * "1", recordNumber at 0, and every other string empty.
     */
    public UserProfile(){}

    /**
     * Copies all sixteen arguments exactly as given, so passing null for tokenType or for any
     * string that has an empty default replaces that default with null. version, deviceId and sn
     * are not among the parameters and keep their empty values.
     */
    public UserProfile(String huid, String serviceToken, String pushToken, String appType, String deviceType, String phoneType, String healthType, int recordNumber, String tokenType, String appId, String sysVersion, String bindDeviceType, String iVersion, String language, String wearType, String accessToken) {
        this.huid = huid;
        this.serviceToken = serviceToken;
        this.pushToken = pushToken;
        this.appType = appType;
        this.deviceType = deviceType;
        this.phoneType = phoneType;
        this.healthType = healthType;
        this.recordNumber = recordNumber;
        // Overwrites the "1" default even when the argument is null or empty.
        this.tokenType = tokenType;
        this.appId = appId;
        this.sysVersion = sysVersion;
        this.bindDeviceType = bindDeviceType;
        this.iVersion = iVersion;
        this.language = language;
        this.wearType = wearType;
        this.accessToken = accessToken;
    }

    /**
     * huid
     * @return
     */
    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    /**
     * serviceToken
     * @return
     */
    public String getServiceToken() {
        return serviceToken;
    }

    public void setServiceToken(String serviceToken) {
        this.serviceToken = serviceToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * push token
     * @return
     */
    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    /**
     * app type
     * @return
     */
    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    /**
     * device type
     * @return
     */
    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * phone type
     * @return
     */
    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    /**
     * health type
     * @return
     */
    public String getHealthType() {
        return healthType;
    }

    public void setHealthType(String healthType) {
        this.healthType = healthType;
    }

    /**
     * 记录条数
     * @return
     */
    public int getRecordNumber() {
        return recordNumber;
    }

    /**
     * No range check is made: any int, negative values included, is stored as given.
     */
    public void setRecordNumber(int recordNumber) {
        this.recordNumber = recordNumber;
    }

    /**
     * token 类型 默认 1
     * @return
     */
    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    /**
     * app id
     * @return
     */
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * sys version
     * @return
     */
    public String getSysVersion() {
        return sysVersion;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    /**
     * bind device type
     * @return
     */
    public String getBindDeviceType() {
        return bindDeviceType;
    }

    public void setBindDeviceType(String bindDeviceType) {
        this.bindDeviceType = bindDeviceType;
    }

    /**
     * i version
     * @return
     */
    public String getiVersion() {
        return iVersion;
    }

    public void setiVersion(String iVersion) {
        this.iVersion = iVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * The parameter is called id, but it sets deviceId; this class has no other id field.
     */
    public void setDeviceId(String id) {
        this.deviceId = id;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * language
     * @return
     */
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getWearType() {
        return wearType;
    }

    public void setWearType(String wearType) {
        this.wearType = wearType;
    }

    /**
     * Values from huid through language are wrapped in single quotes, while recordNumber and the
     * fields after it are not. So a null in the later fields prints as null, and an empty value
     * prints as nothing after the equals sign.
     */
    @Override
    public String toString() {
        return "UserProfile{" +
                "huid='" + huid + '\'' +
                ", serviceToken='" + serviceToken + '\'' +
                ", pushToken='" + pushToken + '\'' +
                ", appType='" + appType + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", phoneType='" + phoneType + '\'' +
                ", healthType='" + healthType + '\'' +
                ", tokenType='" + tokenType + '\'' +
                ", appId='" + appId + '\'' +
                ", sysVersion='" + sysVersion + '\'' +
                ", bindDeviceType='" + bindDeviceType + '\'' +
                ", iVersion='" + iVersion + '\'' +
                ", language='" + language + '\'' +
                ", recordNumber=" + recordNumber +
                ", version=" + version +
                ", deviceId=" + deviceId +
                ", sn=" + sn +
                ", wearType=" + wearType +
                ", accessToken=" + accessToken +
                '}';
    }
}
