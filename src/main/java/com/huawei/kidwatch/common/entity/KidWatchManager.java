package com.huawei.kidwatch.common.entity;

import android.content.Context;
import android.content.Intent;

import com.huawei.bone.db.BOneDBUtil;
import com.huawei.kidwatch.common.ui.view.AccountExpiredDialogActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The current kids' watch (its device code and details, and whether its anti-loss is on) and the
 * way to its server. The server's address is the setting "kidwatch.server.url" (a system
 * property), which points at this machine unless set. A request is refused with retCode
 * ACCOUNT_EXPIRED when the user's sign-in has expired: the user is then sent to sign in again.
 */
public final class KidWatchManager {

    public static final String URL_SETTING = "kidwatch.server.url";

    static final String DEFAULT_URL = "http://localhost:8083/kidwatch/";

    /** The server's code for an expired sign-in. */
    public static final int ACCOUNT_EXPIRED = 10003;

    private static volatile boolean antilossRunning;

    private KidWatchManager() {
    }

    public static String getDeviceCode() {
        return CurrentDeviceInfo.getDeviceCode();
    }

    public static WatchInfo getWatchInfo() {
        return WatchInfo.getInstance();
    }

    public static void setAntilossRunning(boolean running) {
        antilossRunning = running;
    }

    public static boolean isAntilossRunning() {
        return antilossRunning;
    }

    static String serverUrl() {
        return System.getProperty(URL_SETTING, DEFAULT_URL);
    }

    /**
     * Posts the request (named by the path) with the signed-in account's access token, as the
     * sign-in stored it, and returns the answer. An expired sign-in opens the account-expired dialog.
     */
    public static JSONObject post(Context context, String name, JSONObject body) throws IOException, JSONException {
        body.put("accessToken", BOneDBUtil.getAccessToken(context));
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl() + name).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int count;
            while ((count = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, count);
            }
            in.close();
            JSONObject answer = new JSONObject(buffer.toString("UTF-8"));
            if (answer.optInt("retCode", -1) == ACCOUNT_EXPIRED) {
                onAccountExpired(context);
            }
            return answer;
        } finally {
            connection.disconnect();
        }
    }

    /** The user's sign-in has expired: the user must sign in again before going on. */
    public static void onAccountExpired(Context context) {
        Intent intent = new Intent(context, AccountExpiredDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
