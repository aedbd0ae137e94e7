/*
 * Stand-in for the HUAWEI ID account SDK's AccountHelper (a sign-in service, not served by any
 * registry). Its account is the one the app signed in (the app's user and login tables); with
 * nobody signed in it is user "0" with no access token and no profile. Only the members that the
 * social module calls are here.
 */
package com.huawei.account;

import android.content.Context;

import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.UserInfoTable;

import org.json.JSONException;
import org.json.JSONObject;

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
        return BOneDBUtil.getLoginState(context) ? BOneDBUtil.getUserIDFromDB(context) : NOT_SIGNED_IN;
    }

    public static String getCurrentUserId(Context context) {
        return getUserId(context);
    }

    public static String getAccessToken(Context context) {
        return BOneDBUtil.getLoginState(context) ? BOneDBUtil.getAccessToken(context) : null;
    }

    /** The signed-in user's profile as JSON (huid, nickName, headUrl); "" for anyone else. */
    public static String getProfileJson(Context context, String userId) {
        if (NOT_SIGNED_IN.equals(getUserId(context)) || !getUserId(context).equals(userId)) {
            return "";
        }
        UserInfoTable user = BOneDBUtil.getUserInfoTable(context, userId);
        try {
            return new JSONObject().put("huid", userId).put("nickName", user.nickname)
                    .put("headUrl", user.headImagePath).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public static String getUserData(Context context, String userId) {
        return getProfileJson(context, userId);
    }

    public static String getUserInfo(Context context, String userId) {
        return getProfileJson(context, userId);
    }

    public static String getUserProfile(Context context, String userId) {
        return getProfileJson(context, userId);
    }
}
