package com.huawei.bone.ui;

import android.view.View;

/**
 * A tap on the first-run guide over the main screen closes it.
 */
class NavigationClickListener implements View.OnClickListener
{
    private final MainActivity activity;

    NavigationClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.navigationLayout.setVisibility(View.GONE);
    }
}
