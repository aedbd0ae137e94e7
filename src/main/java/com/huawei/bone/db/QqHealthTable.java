package com.huawei.bone.db;

/**
 * The QQ health account bound to the app (table qq_health, one row).
 */
public class QqHealthTable {

    public int rowId = -1;

    public String openId;

    public String accessToken;

    /** Seconds the access token stays valid, as text. */
    public String expiresIn;

    public String nickName;

    public String headImageUrl;
}
