/*
 * A plain holder for a third-party account's token data. Each field has one getter and one setter
 * and no checks, so the values mean whatever the code that fills them makes them mean.
 */
package com.huawei.bone.provider;

/**
 * A third party account's token handed to the cloud to authorize it.
 */
public class ThirdUserToken {

    private long huid;

    private String openID;

    private String accessToken;

    /** 7 is QQ health. */
    private int type;

    /** Seconds. */
    private int expireTime;

    public long getHuid() {
        return huid;
    }

    public void setHuid(long huid) {
        this.huid = huid;
    }

    public String getOpenID() {
        return openID;
    }

    public void setOpenID(String openID) {
        this.openID = openID;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returned as stored; nothing here turns it into a point in time or checks whether the token
     * is still valid.
     */
    public int getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }
}
