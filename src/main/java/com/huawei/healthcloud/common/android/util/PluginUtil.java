/*
 * Produces a device identifier. It uses the Android ID from secure settings when that is non-empty
 * and otherwise a freshly generated random UUID string. Nothing here stores the UUID, so the
 * fallback changes with each call.
 */
package com.huawei.healthcloud.common.android.util;

import android.content.Context;
import android.provider.Settings.Secure;
import android.text.TextUtils;

import java.util.UUID;

public class PluginUtil {
    public static String getDeviceId(Context ctx) {
        String androidId = getAndroidId(ctx);
        if (androidId == null || TextUtils.isEmpty(androidId)) {
            androidId = getUUid();
            if (androidId.length() < 1) {
                androidId = "0000000000000";
            }
        }
        return androidId;
    }

    public static String getAndroidId(Context ctx) {
        return Secure.getString(ctx.getContentResolver(), "android_id");
    }

    public static String getUUid() {
        return UUID.randomUUID().toString();
    }
}
