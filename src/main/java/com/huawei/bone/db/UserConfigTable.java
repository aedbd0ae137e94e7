package com.huawei.bone.db;

/**
 * Login state and tokens of one user (table user_config). ALIASES keeps the callers' names of
 * each value one value (see TableDb).
 */
public class UserConfigTable {

    static final String[][] ALIASES = {
        {"rowId", "id"},
        {"loggedIn", "loginState"},
        {"tokenExpire", "expiresIn"},
        {"nickname", "userName"},
    };

    /** -1 until the row is stored. */
    public int rowId = -1;
    public int id = -1;

    public String userId;

    public boolean loggedIn;
    public boolean loginState;

    /** The ordinal of a LoginType. */
    public int loginType;

    /** The name of the account. */
    public String nickname;
    public String userName;

    /** Stored encrypted, see BOneDBUtil.getAccessToken. */
    public String accessToken;

    /** Seconds the access token stays valid. */
    public long tokenExpire;
    public long expiresIn;

    public String refreshToken;

    public String secretKey;

    public String serviceToken;

    /** Non-zero when the access token is to be used instead of the service token. */
    public int tokenVersion;

    public String openId;

    /** The cloud the data is kept in. */
    public int cloudType;

    /** The day of the login. */
    public String date;

    public String updateTime;

    /** 0 when settingValue holds the user's own setting. */
    public int settingType;

    public String settingValue;

    @Override
    public String toString() {
        return "UserConfigTable[rowId=" + rowId + ", userId=" + userId + ", loggedIn=" + loggedIn
                + ", loginType=" + loginType + ", tokenExpire=" + tokenExpire + "]";
    }
}
