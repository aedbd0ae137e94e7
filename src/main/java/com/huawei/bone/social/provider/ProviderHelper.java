/*
 * Hands out one shared Volley ImageLoader whose pictures stay in a memory cache. getInstance
 * creates the single helper on its first call, and getImageLoader builds the queue and cache on
 * first use and returns that same loader afterwards.
 */
package com.huawei.bone.social.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * One Volley image loader for the social screens, with a memory cache of a few megabytes.
 */
public final class ProviderHelper {

    private static ProviderHelper instance;

    private ImageLoader imageLoader;

    private ProviderHelper() {
    }

    public static synchronized ProviderHelper getInstance() {
        if (instance == null) {
            instance = new ProviderHelper();
        }
        return instance;
    }

    /**
     * Synchronized so that two callers at once cannot build two queues; the application context
     * keeps the queue from holding an activity.
     */
    public synchronized ImageLoader getImageLoader(Context context) {
        if (imageLoader == null) {
            RequestQueue queue = Volley.newRequestQueue(context.getApplicationContext());
            imageLoader = new ImageLoader(queue, new BitmapCache(4 * 1024 * 1024));
        }
        return imageLoader;
    }

    private static final class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

        BitmapCache(int maxBytes) {
            super(maxBytes);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            // The cache is counted in bytes, so a 512x512 ARGB_8888 bitmap costs 1,048,576 and
            // about four fit in the 4 MiB.
            return value.getByteCount();
        }

        @Override
        public Bitmap getBitmap(String url) {
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }
}
