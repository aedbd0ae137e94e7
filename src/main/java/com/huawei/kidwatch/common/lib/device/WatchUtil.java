package com.huawei.kidwatch.common.lib.device;

import android.content.Context;

import com.huawei.kidwatch.common.lib.utils.PreferenceUtil;

/**
 * The kind of the paired kids' watch ("watch_type"; 0 for none).
 */
public final class WatchUtil {

    private WatchUtil() {
    }

    public static int getWatchType(Context context) {
        return PreferenceUtil.getInt(context, "watch_type", 0);
    }
}
