package com.huawei.sns.model.account;

/**
 * The signed-in account that the server calls and the IM log-in carry.
 */
public class AccountInfo {
    public long userId;
    public String userName;
    public String serviceToken;
    public String deviceId;
    public int deviceType;
}
