/*
 * Reads and writes the MyFitnessPal settings as keys in one private preferences file. Every
 * instance is new, but all of them share the file, so a value written through one instance is seen
 * by the next. Every write uses commit, so it is on disk when the call returns.
 */
package com.huawei.bone.thirdpartyheath;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the MyFitnessPal sync settings (MyftSyncConfig) in the shared preferences
 * "myfitnesspal_sync".
 */
public final class ThirdPartyHealthManager {

    private static final String PREFS = "myfitnesspal_sync";

    private final SharedPreferences prefs;

    private ThirdPartyHealthManager(Context context) {
        // Falls back to the given context when it has no application context.
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static ThirdPartyHealthManager getInstance(Context context) {
        return new ThirdPartyHealthManager(context);
    }

    public MyftSyncConfig getConfig() {
        MyftSyncConfig config = new MyftSyncConfig();
        config.setAccessToken(prefs.getString("access_token", null));
        // The stored flag alone does not make the config connected. MyftSyncConfig.isConnected
        // also needs a non-empty token.
        config.setConnected(prefs.getBoolean("connected", false));
        config.setAutoSync(prefs.getBoolean("auto_sync", false));
        config.setSyncStartDate(prefs.getString("sync_start_date", null));
        return config;
    }

    public void saveConfig(MyftSyncConfig config) {
        // connected is saved as config.isConnected(), so a config without a token always stores
        // false here.
        prefs.edit().putString("access_token", config.getAccessToken())
                .putBoolean("connected", config.isConnected())
                .putBoolean("auto_sync", config.isAutoSync())
                .putString("sync_start_date", config.getSyncStartDate()).commit();
    }

    public boolean isAutoSync() {
        return prefs.getBoolean("auto_sync", false);
    }

    public void setAutoSync(boolean autoSync) {
        prefs.edit().putBoolean("auto_sync", autoSync).commit();
    }

    /** Marks the account connected or not; disconnecting also drops its token. */
    public void setConnected(boolean connected) {
        // Connecting does not store a token, so getConfig().isConnected() stays false until a
        // token is saved as well.
        SharedPreferences.Editor editor = prefs.edit().putBoolean("connected", connected);
        if (!connected) {
            editor.remove("access_token");
        }
        editor.commit();
    }
}
