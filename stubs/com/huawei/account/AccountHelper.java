/*
 * Stand-in for the HUAWEI ID account SDK's AccountHelper (a sign-in service, not served by any
 * registry). It answers as a user who has not signed in: user id "0", no access token and no
 * profile. Only the members that the social module calls are here.
 */
package com.huawei.account;

import android.content.Context;

public final class AccountHelper {

    /** The configuration given by setConfig; null until then. */
    public static Object instance;

    /** The user id of nobody signed in. */
    public static final String NOT_SIGNED_IN = "0";

    private AccountHelper() {
    }

    public static synchronized void setConfig(Object config) {
        instance = config;
    }

    public static String getUserId(Context context) {
        return NOT_SIGNED_IN;
    }

    public static String getCurrentUserId(Context context) {
        return NOT_SIGNED_IN;
    }

    public static String getAccessToken(Context context) {
        return null;
    }

    /** The profile of a user as JSON; none, since nobody is signed in. */
    public static String getProfileJson(Context context, String userId) {
        return "";
    }

    public static String getUserData(Context context, String userId) {
        return "";
    }

    public static String getUserInfo(Context context, String userId) {
        return "";
    }

    public static String getUserProfile(Context context, String userId) {
        return "";
    }
}
