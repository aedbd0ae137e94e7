package com.huawei.bone.sync;

import android.content.Context;

/**
 * When the band's data was last synchronised, as the text kept in the "last_sync" preferences;
 * null before the first sync.
 */
public final class LastSyncUtil {

    private LastSyncUtil() {
    }

    public static String getLastSyncTime(Context context) {
        return context.getSharedPreferences("last_sync", Context.MODE_PRIVATE).getString("last_sync_time", null);
    }
}
