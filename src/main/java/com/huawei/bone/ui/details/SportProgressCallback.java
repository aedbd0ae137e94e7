package com.huawei.bone.ui.details;

import com.huawei.bone.widget.ProgressCallback;

/**
 * The sport chart's wait: when it has run its full length without data, it times out (message 2).
 */
class SportProgressCallback implements ProgressCallback
{
    private final MonthDetailActivity activity;

    SportProgressCallback(MonthDetailActivity activity)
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
        activity.timeoutHandler.sendEmptyMessage(2);
    }
}
