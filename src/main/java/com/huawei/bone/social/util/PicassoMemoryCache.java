/*
 * Adapts an Android LruCache to Picasso's Cache interface. Entries are weighed by their bitmap's
 * bytes, and the least recently used ones are dropped once the total passes the limit.
 */
package com.huawei.bone.social.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.squareup.picasso.Cache;

/**
 * Picasso's memory cache for the social pictures: an eighth of the memory the app may use.
 */
public class PicassoMemoryCache implements Cache {

    private final LruCache<String, Bitmap> cache;

    public PicassoMemoryCache(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryClass gives megabytes, and 16 is assumed when there is no ActivityManager. With
        // 64 MB the limit is 64*1024*1024/8 = 8388608 bytes.
        int memoryMb = am == null ? 16 : am.getMemoryClass();
        cache = new LruCache<String, Bitmap>(memoryMb * 1024 * 1024 / 8) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    @Override
    public Bitmap get(String key) {
        return cache.get(key);
    }

    @Override
    public void set(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }

    @Override
    public int size() {
        return cache.size();
    }

    @Override
    public int maxSize() {
        return cache.maxSize();
    }

    @Override
    public void clear() {
        cache.evictAll();
    }

    @Override
    public void clearKeyUri(String keyPrefix) {
        // The loop goes over a snapshot copy, so removing keys does not disturb the iteration.
        for (String key : cache.snapshot().keySet()) {
            if (key.startsWith(keyPrefix)) {
                cache.remove(key);
            }
        }
    }
}
