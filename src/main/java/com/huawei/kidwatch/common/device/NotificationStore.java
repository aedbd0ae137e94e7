/*
 * Keeps each user's bound watches in shared preferences as a JSON array string keyed by the user
 * id, and refreshes that list from the server. syncDevices fetches through BindUserService on the
 * caller's thread, saves a successful answer with saveDeviceList and hands the model to the
 * listener. getDeviceList reads the kept array back into KoneDevice objects.
 */
package com.huawei.kidwatch.common.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.kidwatch.common.entity.BindUserServiceProvider;
import com.huawei.kidwatch.common.entity.ResponseListener;
import com.huawei.kidwatch.common.entity.model.BindDeviceInfosIOEntityModel;
import com.huawei.kidwatch.common.entity.model.DeviceProfile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The kids' watches bound to each user, kept on the phone (a JSON list per user) so that the
 * device switcher shows them without asking the server.
 */
public final class NotificationStore {

    private NotificationStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("kidwatch_devices", Context.MODE_PRIVATE);
    }

    /** The user's watches; empty when none are kept. */
    public static ArrayList<KoneDevice> getDeviceList(Context context, String userId) {
        ArrayList<KoneDevice> devices = new ArrayList<KoneDevice>();
        try {
            // The key is String.valueOf(userId), so a null id reads and writes the key "null";
            // with nothing kept, the default "[]" yields an empty list.
            JSONArray list = new JSONArray(prefs(context).getString(String.valueOf(userId), "[]"));
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                KoneDevice device = new KoneDevice();
                device.deviceCode = o.optString("deviceCode");
                device.name = o.optString("name");
                devices.add(device);
            }
        } catch (JSONException e) {
            // A malformed entry gives an empty list rather than a partial one.
            devices.clear();
        }
        return devices;
    }

    static void saveDeviceList(Context context, String userId, ArrayList<KoneDevice> devices) {
        JSONArray list = new JSONArray();
        for (KoneDevice device : devices) {
            JSONObject o = new JSONObject();
            try {
                o.put("deviceCode", device.deviceCode);
                o.put("name", device.name);
            } catch (JSONException e) {
                // Wrapped as unchecked, so callers need not handle a JSON failure.
                throw new IllegalArgumentException(e);
            }
            list.put(o);
        }
        // commit writes synchronously and replaces the user's whole list.
        prefs(context).edit().putString(String.valueOf(userId), list.toString()).commit();
    }

    /** Fetches the user's watches from the server and keeps them; the listener is told. */
    public static void syncDevices(Context context, String userId, ResponseListener listener) {
        // Blocks on the network, so this must be called off the main thread.
        BindDeviceInfosIOEntityModel model = BindUserServiceProvider.getService(context).queryBindDevices();
        // On failure the kept list stays as it was; the listener still gets the model with its
        // retCode.
        if (model.retCode == 0) {
            ArrayList<KoneDevice> devices = new ArrayList<KoneDevice>();
            for (DeviceProfile profile : model.deviceProfiles) {
                KoneDevice device = new KoneDevice();
                device.deviceCode = profile.deviceCode;
                device.name = profile.name;
                devices.add(device);
            }
            saveDeviceList(context, userId, devices);
        }
        if (listener != null) {
            listener.onResponse(model);
        }
    }
}
