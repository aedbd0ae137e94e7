/*
 * Keeps one process-wide holder of the "messagecenter" SharedPreferences file, tied to the
 * application context. init and getInstance create it, or create it again when a different
 * application context is passed; releaseInstance drops it. saveUserProfile writes each profile
 * field under its own key together with a hasProfile flag, getUserProfile rebuilds the profile
 * only while that flag is set, and clearUser removes the flag and the push token.
 */
package com.huawei.messagecenter.logic;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.messagecenter.provider.data.UserProfile;

/**
 * The message center's settings, and the user's profile that its requests carry.
 */
public final class PreferenceStore {

    private static PreferenceStore instance;

    private final Context appContext;

    private final SharedPreferences preferences;

    private PreferenceStore(Context context) {
        appContext = context;
        preferences = context.getSharedPreferences("messagecenter", Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        // The check uses the application context, not the one passed in, so activities of the same
        // application share one instance.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new PreferenceStore(context.getApplicationContext());
        }
    }

    /**
     * init runs first under the same lock, so this never returns null.
     */
    public static synchronized PreferenceStore getInstance(Context context) {
        init(context);
        return instance;
    }

    /**
     * After this, the next getInstance builds a new holder over the same file.
     */
    public static synchronized void releaseInstance() {
        instance = null;
    }

    public SharedPreferences getSharedPreferences() {
        return preferences;
    }

    public void saveUserProfile(UserProfile profile) {
        // commit writes synchronously and blocks the caller; hasProfile is written in the same
        // edit, so the flag is never set without the fields.
        preferences.edit()
                .putString("huid", profile.getHuid())
                .putString("serviceToken", profile.getServiceToken())
                .putString("accessToken", profile.getAccessToken())
                .putString("pushToken", profile.getPushToken())
                .putString("appType", profile.getAppType())
                .putString("deviceType", profile.getDeviceType())
                .putString("phoneType", profile.getPhoneType())
                .putString("healthType", profile.getHealthType())
                .putInt("recordNumber", profile.getRecordNumber())
                .putString("tokenType", profile.getTokenType())
                .putString("appId", profile.getAppId())
                .putString("sysVersion", profile.getSysVersion())
                .putString("bindDeviceType", profile.getBindDeviceType())
                .putString("iVersion", profile.getiVersion())
                .putString("language", profile.getLanguage())
                .putString("wearType", profile.getWearType())
                .putBoolean("hasProfile", true)
                .commit();
    }

    /** The saved profile, or null when none has been saved. */
    public UserProfile getUserProfile() {
        if (!preferences.getBoolean("hasProfile", false)) {
            return null;
        }
        // Missing keys read as empty strings, 0 records and token type "1"; the access token is
        // the constructor's last argument although it is saved third.
        return new UserProfile(preferences.getString("huid", ""), preferences.getString("serviceToken", ""),
                preferences.getString("pushToken", ""), preferences.getString("appType", ""),
                preferences.getString("deviceType", ""), preferences.getString("phoneType", ""),
                preferences.getString("healthType", ""), preferences.getInt("recordNumber", 0),
                preferences.getString("tokenType", "1"), preferences.getString("appId", ""),
                preferences.getString("sysVersion", ""), preferences.getString("bindDeviceType", ""),
                preferences.getString("iVersion", ""), preferences.getString("language", ""),
                preferences.getString("wearType", ""), preferences.getString("accessToken", ""));
    }

    public void setPushToken(String token) {
        // Stored under "push_token", a key separate from the profile's own "pushToken";
        // getPushToken reads this one and returns an empty string when none is set.
        preferences.edit().putString("push_token", token).commit();
    }

    public String getPushToken() {
        return preferences.getString("push_token", "");
    }

    /** Forgets the user: the profile and the push token. */
    public void clearUser() {
        // Only the flag is removed: the profile's fields stay in the file, but getUserProfile
        // returns null until saveUserProfile runs again.
        preferences.edit().remove("hasProfile").remove("push_token").commit();
    }
}
