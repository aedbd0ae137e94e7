package com.huawei.bone.widget;

import android.widget.ProgressBar;

import java.util.TimerTask;

/**
 * Moves a progress bar one step each time it runs (a Timer runs it each second) until the bar is
 * full; the callback is told of each step and of the end.
 */
public class ProgressTask extends TimerTask
{
    private final ProgressBar progressBar;

    private final ProgressCallback callback;

    private int progress;

    public ProgressTask(ProgressBar progressBar, ProgressCallback callback)
    {
        this.progressBar = progressBar;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        progress++;
        progressBar.setProgress(progress);
        if (callback != null)
        {
            callback.onProgress(progress);
        }
        if (progress >= progressBar.getMax())
        {
            cancel();
            if (callback != null)
            {
                callback.onFinished();
            }
        }
    }
}
