/*
 * Keeps one shared registry of sync listeners keyed by a tag, created lazily on first use. Every
 * method locks, so screens may register and unregister from any thread.
 */
package com.huawei.bone.sync;

import android.content.Context;

import com.huawei.bone.provider.SyncListener;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The screens that want to hear when a data sync ends, each under its tag.
 */
public final class SyncCallbackManager
{
    private static SyncCallbackManager instance;

    /**
     * Insertion order is kept. Registering an existing tag again replaces its listener in place.
     */
    private final Map<String, SyncListener> listeners = new LinkedHashMap<String, SyncListener>();

    private SyncCallbackManager()
    {
    }

    public static synchronized SyncCallbackManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new SyncCallbackManager();
        }
        return instance;
    }

    public synchronized void register(String tag, SyncListener listener)
    {
        listeners.put(tag, listener);
    }

    public synchronized void unregister(String tag)
    {
        listeners.remove(tag);
    }
}
