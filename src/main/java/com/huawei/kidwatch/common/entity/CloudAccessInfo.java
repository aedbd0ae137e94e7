package com.huawei.kidwatch.common.entity;

/**
 * The user's access token, which every request to the kids' watch server carries.
 */
public final class CloudAccessInfo {

    private static String accessToken = "";

    private CloudAccessInfo() {
    }

    public static synchronized String getAccessToken() {
        return accessToken;
    }

    public static synchronized void setAccessToken(String token) {
        accessToken = token == null ? "" : token;
    }
}
