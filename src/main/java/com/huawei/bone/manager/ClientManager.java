package com.huawei.bone.manager;

import android.content.Context;
import android.util.Log;

/**
 * The cloud client that sign-in screens share; a screen lets go of it by its tag when it closes.
 */
public final class ClientManager
{
    private static ClientManager instance;

    private ClientManager()
    {
    }

    public static synchronized ClientManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new ClientManager();
        }
        return instance;
    }

    public void release(String tag)
    {
        Log.d("ClientManager", "release " + tag);
    }
}
