package com.huawei.bone.ui;

/**
 * The back press to exit must come within 1.5 s of the first: after that the count starts over.
 */
class BackExitRunnable implements Runnable
{
    private final MainActivity activity;

    BackExitRunnable(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.backPressCount = 0;
    }
}
