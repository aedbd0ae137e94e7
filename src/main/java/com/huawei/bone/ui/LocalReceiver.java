/*
 * Toggles the social tab's red dot on the main screen from two broadcast actions, showing it for
 * one and removing it from layout for the other; other actions change nothing.
 */
package com.huawei.bone.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Shows or hides the red dot on the social tab ("main_social_red_dot_show" / "_dismiss").
 */
class LocalReceiver extends BroadcastReceiver
{
    private final MainActivity activity;

    LocalReceiver(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // A null intent, or a dot view the activity has not set yet, leaves everything as it is.
        if (intent == null || activity.circleDotImage == null)
        {
            return;
        }
        if ("main_social_red_dot_show".equals(intent.getAction()))
        {
            activity.circleDotImage.setVisibility(View.VISIBLE);
        }
        else if ("main_social_red_dot_dismiss".equals(intent.getAction()))
        {
            activity.circleDotImage.setVisibility(View.GONE);
        }
    }
}
