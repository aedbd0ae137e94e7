/*
 * Stand-in for the band maker's SDK preferences (com.fenda.common.prefs.AppPrefs): the band is a
 * device that is not rebuilt here. It keeps what the SDK would store about the paired band in the
 * app's own shared preferences.
 */
package com.fenda.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.health.device.service.BandStandIn;

public class AppPrefs {

    private static final String NAME = "fenda_app_prefs";

    private final SharedPreferences prefs;

    public AppPrefs(Context context) {
        prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getDeviceAddress() {
        return prefs.getString("device_address", null);
    }

    public String getDeviceName() {
        return prefs.getString("device_name", null);
    }

    public String getLastVersionName() {
        return prefs.getString("last_version_name", "");
    }

    public String getAppVersion() {
        return prefs.getString("app_version", null);
    }

    public String getBandVersion() {
        return prefs.getString("band_version", null);
    }

    public void setBandVersion(String bandVersion) {
        // as the library keeps them for the band it talks to (the one on the band link): its version and name
        SharedPreferences.Editor editor = prefs.edit().putString("band_version", bandVersion);
        if (BandStandIn.onLink() != null) {
            editor.putString("device_name", BandStandIn.NAME);
        }
        editor.apply();
    }

    public void setPendingUpdate(String pendingUpdate) {
        prefs.edit().putString("pending_update", pendingUpdate).apply();
    }
}
