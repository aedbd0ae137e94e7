package com.huawei.bone.sdk;

/**
 * The configuration the social module gives the account helper: which application asks.
 */
public class SocialConfig {

    public static final String APP_ID = "com.huawei.bone.social";

    public String getAppId() {
        return APP_ID;
    }
}
