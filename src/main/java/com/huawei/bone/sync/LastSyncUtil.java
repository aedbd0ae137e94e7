package com.huawei.bone.sync;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * When the band's data was last synchronised, as the text kept in the "last_sync" preferences;
 * null before the first sync. A sync that ends well keeps its time (the phone service's).
 */
public final class LastSyncUtil {

    private LastSyncUtil() {
    }

    public static String getLastSyncTime(Context context) {
        return context.getSharedPreferences("last_sync", Context.MODE_PRIVATE).getString("last_sync_time", null);
    }

    public static void setLastSyncTime(Context context, Date time) {
        context.getSharedPreferences("last_sync", Context.MODE_PRIVATE).edit().putString("last_sync_time",
                new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(time)).apply();
    }
}
