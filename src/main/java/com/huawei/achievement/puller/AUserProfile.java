/*
 * Parcelable holder for a user's device, app, token and locale settings, passed between components
 * through a Parcel. writeToParcel flattens the fields in a fixed order, and the
 * AUserProfileCreator in CREATOR rebuilds an instance from that stream, so both must agree
 * position by position. The accessors are plain reads and writes with no validation.
 */
package com.huawei.achievement.puller;

import android.os.Parcel;
import android.os.Parcelable;

public class AUserProfile implements Parcelable {
    /**
     * Android finds this public static CREATOR by name when unparcelling. AUserProfileCreator must
     * read values in exactly the order writeToParcel writes them.
     */
    public static final Creator<AUserProfile> CREATOR = new AUserProfileCreator();
    /**
     * Declaration order does not set parcel order: deviceId is declared first but written seventh.
     */
    String deviceId;
    String deviceType;
    String version;
    String sysVersion;
    String token;
    String huid;
    /**
     * An int field that is never set stays 0 and a string stays null, and both are written as they
     * are.
     */
    int iVersion;
    int tokenType;
    int appType;
    int environment;
    String language;
    String appId;
    String bindDeviceType;
    String userSetting;
    String timeZone;
    String versionCode;
    String siteId;

    /**
     * The accessors store and return values unchanged and accept null.
     */
    public String getUserSetting() {
        return userSetting;
    }

    public void setUserSetting(String userSetting) {
        this.userSetting = userSetting;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getHuid() {
        return this.huid;
    }

    public void setHuid(String str) {
        this.huid = str;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String str) {
        this.version = str;
    }

    public int getTokenType() {
        return this.tokenType;
    }

    public void setTokenType(int i) {
        this.tokenType = i;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String str) {
        this.token = str;
    }

    public String getAppId() {
        return this.appId;
    }

    public void setAppId(String str) {
        this.appId = str;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(String str) {
        this.deviceType = str;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String str) {
        this.deviceId = str;
    }

    public String getSysVersion() {
        return this.sysVersion;
    }

    public void setSysVersion(String str) {
        this.sysVersion = str;
    }

    public String getBindDeviceType() {
        return bindDeviceType;
    }

    public void setBindDeviceType(String bindDeviceType) {
        this.bindDeviceType = bindDeviceType;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getIVersion() {
        return iVersion;
    }

    public void setIVersion(int iVersion) {
        this.iVersion = iVersion;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getEnvironment() {
        return environment;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }

    /**
     * Returning 0 declares that the parcel contains no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is huid, version, tokenType, token, appId, deviceType, deviceId, sysVersion,
     * bindDeviceType, appType, iVersion, language, environment, userSetting, timeZone, versionCode,
     * siteId. Any new field must be appended in
     * the same position here and in the reader. Reordering shifts every later value. Null strings
     * are written as null and read back as null.
     */
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument is ignored, so the output is the same in every write context.
        parcel.writeString(this.huid);
        parcel.writeString(this.version);
        // Of the 17 values, positions 3, 10, 11 and 13 are ints. The reader must call readInt
        // exactly there and readString everywhere else, or every later value shifts.
        parcel.writeInt(this.tokenType);
        parcel.writeString(this.token);
        parcel.writeString(this.appId);
        parcel.writeString(this.deviceType);
        parcel.writeString(this.deviceId);
        parcel.writeString(this.sysVersion);
        parcel.writeString(this.bindDeviceType);
        parcel.writeInt(this.appType);
        parcel.writeInt(this.iVersion);
        parcel.writeString(this.language);
        parcel.writeInt(this.environment);
        parcel.writeString(this.userSetting);
        parcel.writeString(this.timeZone);
        parcel.writeString(this.versionCode);
        parcel.writeString(this.siteId);
    }

    /**
     * The text includes the token value but leaves out userSetting, timeZone, versionCode and
     * siteId, so it does not show every parcelled field.
     */
    public String toString() {
        return "UserProfile{huid=" + huid + ", version=" + version + ", tokenType=" + tokenType + ", token=" + token + ", appId=" + appId
                + ", deviceType=" + deviceType + ", deviceId=" + deviceId + ", sysVersion=" + sysVersion + ", bindDeviceType=" + bindDeviceType + ", appType=" + appType
                + ", iVersion=" + iVersion + ", language=" + language + ", environment=" + environment + "}";
    }
}
