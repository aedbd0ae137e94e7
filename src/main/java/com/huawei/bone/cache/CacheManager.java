package com.huawei.bone.cache;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Objects kept in memory for a screen while it is open, grouped under the screen's tag; the
 * screen clears its group when it closes.
 */
public final class CacheManager {

    private static CacheManager instance;

    private final Map<String, Map<String, Object>> groups = new HashMap<String, Map<String, Object>>();

    private CacheManager() {
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public synchronized void clear(String tag) {
        groups.remove(tag);
    }
}
