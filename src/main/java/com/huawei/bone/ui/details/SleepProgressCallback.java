package com.huawei.bone.ui.details;

import com.huawei.bone.widget.ProgressCallback;

/**
 * The sleep chart's wait: when it has run its full length without data, it times out (message 1).
 */
class SleepProgressCallback implements ProgressCallback
{
    private final MonthDetailActivity activity;

    SleepProgressCallback(MonthDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onProgress(int progress)
    {
    }

    @Override
    public void onFinished()
    {
        activity.timeoutHandler.sendEmptyMessage(1);
    }
}
