package com.huawei.bone.ui.details;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.bone.db.SleepData;
import com.huawei.bone.provider.SleepDataResult;
import com.huawei.bone.util.BOneUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Works out a night's sleep detail (the slots with short awake gaps turned into sleep, and the
 * time to fall asleep) off the main thread, and hands it to its callback on the main thread.
 */
public final class SleepDataLoader
{
    /** Told of the night's detail. */
    public interface Callback
    {
        void onSleepDataLoaded(SleepData sleepData, SleepDataResult result);
    }

    private static final List<SleepDataLoader> RUNNING = new ArrayList<SleepDataLoader>();

    private final SleepData sleepData;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Callback callback;

    private SleepDataResult result;

    private boolean done;

    private boolean cancelled;

    private SleepDataLoader(SleepData sleepData)
    {
        this.sleepData = sleepData;
    }

    /**
     * Starts working out the detail of sleepData.
     */
    public static SleepDataLoader createLoader(Context context, SleepData sleepData)
    {
        final SleepDataLoader loader = new SleepDataLoader(sleepData);
        synchronized (RUNNING)
        {
            RUNNING.add(loader);
        }
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                loader.finish(loader.sleepData == null ? null : BOneUtil.resetSleepDetailData(loader.sleepData));
            }
        }).start();
        return loader;
    }

    /**
     * Cancels every load still running.
     */
    static void cancelAll()
    {
        synchronized (RUNNING)
        {
            for (SleepDataLoader loader : RUNNING)
            {
                loader.cancelled = true;
            }
            RUNNING.clear();
        }
    }

    /**
     * The callback is told once the detail is ready, at once when it already is.
     */
    public synchronized SleepDataLoader setCallback(Callback callback)
    {
        this.callback = callback;
        if (done)
        {
            deliver();
        }
        return this;
    }

    private synchronized void finish(SleepDataResult detail)
    {
        result = detail;
        done = true;
        synchronized (RUNNING)
        {
            RUNNING.remove(this);
        }
        if (callback != null)
        {
            deliver();
        }
    }

    private void deliver()
    {
        final Callback target = callback;
        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (!cancelled)
                {
                    target.onSleepDataLoaded(sleepData, result);
                }
            }
        });
    }
}
