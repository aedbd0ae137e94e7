package com.huawei.bone.ui;

import android.content.Intent;

/**
 * Leaves the splash screen once its time is up: a first launch (wizard state 2) goes to the user
 * agreement, every other start to StartupActivity, which signs in or opens the main screen.
 */
class DelayedStartTask implements Runnable
{
    private final SplashActivity activity;

    DelayedStartTask(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        if (activity.isFinishing())
        {
            return;
        }
        Class<?> next = activity.wizardState == 2 ? AgreementActivity.class : StartupActivity.class;
        activity.startActivity(new Intent(activity, next));
        activity.finish();
    }
}
