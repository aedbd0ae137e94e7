/*
 * Stand-in for the HUAWEI ID account SDK and its account server (a sign-in service, not served by
 * any registry). It answers for the account that the user enters: login gives the account a user
 * id made from its name; sendCode makes a verification code and "sends" it by writing the server's
 * message to the log (tag "AccountServer"); checkCode, with that code, signs the account in on the
 * phone with a new access token, which names the account it was issued to ("huid.key": the
 * replacement servers under stubs/server read it there, where a cloud would ask its account
 * server). It refuses what the sign-in screens' own checks refuse. The
 * signed-in account stays on the phone (preferences "hwid_account") until signOut; with none it
 * answers as nobody signed in: user id "0", no access token and no profile. The signed-in account's
 * profile is the app's own user row.
 */
package com.huawei.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.UserInfoTable;
import com.huawei.bone.loginhuaweieu.ui.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class AccountHelper {

    /** The configuration given by setConfig; null until then. */
    public static Object instance;

    /** The user id of nobody signed in. */
    public static final String NOT_SIGNED_IN = "0";

    /** Seconds an access token holds. */
    private static final int TOKEN_LIFETIME = 30 * 24 * 3600;

    private static final SecureRandom RANDOM = new SecureRandom();

    /** The code last sent to each account, until it is used. */
    private static final Map<String, String> SENT_CODES = new HashMap<String, String>();

    private AccountHelper() {
    }

    public static synchronized void setConfig(Object config) {
        instance = config;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("hwid_account", Context.MODE_PRIVATE);
    }

    /** The user id of an account: the same for the same name, in digits. */
    private static String idOf(String accountName) {
        byte[] name = accountName.toLowerCase(Locale.ENGLISH).getBytes(StandardCharsets.UTF_8);
        return String.valueOf(UUID.nameUUIDFromBytes(name).getMostSignificantBits() >>> 20);
    }

    /** The server's answer to a sign-in: the account's user id, or null when it is refused. */
    public static String login(Context context, String accountName, String password) {
        if (TextUtils.isEmpty(accountName) || TextUtils.isEmpty(password)
                || !LoginActivity.isValidUserName(accountName) || !LoginActivity.isAsciiPrintable(password)) {
            return null;
        }
        return idOf(accountName);
    }

    /** Sends a new code to the account; false when there is no account to send it to. */
    public static synchronized boolean sendCode(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return false;
        }
        String code = String.format(Locale.ENGLISH, "%06d", RANDOM.nextInt(1000000));
        SENT_CODES.put(accountName, code);
        Log.i("AccountServer", "verification code for " + accountName + ": " + code);
        return true;
    }

    /** Whether the code is the one sent to the account; if so the account is signed in. */
    public static synchronized boolean checkCode(Context context, String accountName, String code) {
        if (code == null || !code.equals(SENT_CODES.get(accountName))) {
            return false;
        }
        SENT_CODES.remove(accountName);
        prefs(context).edit().putString("userId", idOf(accountName)).putString("userName", accountName)
                .putString("accessToken", idOf(accountName) + "." + UUID.randomUUID().toString().replace("-", ""))
                .putLong("expires", System.currentTimeMillis() + TOKEN_LIFETIME * 1000L).apply();
        return true;
    }

    public static void signOut(Context context) {
        prefs(context).edit().clear().apply();
    }

    public static String getUserId(Context context) {
        return prefs(context).getString("userId", NOT_SIGNED_IN);
    }

    public static String getCurrentUserId(Context context) {
        return getUserId(context);
    }

    public static String getUserName(Context context) {
        return prefs(context).getString("userName", null);
    }

    public static String getAccessToken(Context context) {
        return prefs(context).getString("accessToken", null);
    }

    /** Seconds the access token still holds; 0 when there is none or it has expired. */
    public static int getExpiresIn(Context context) {
        long left = prefs(context).getLong("expires", 0L) - System.currentTimeMillis();
        return left > 0 ? (int) (left / 1000) : 0;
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
