package com.huawei.bone.ui;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * While a drawer is open the page under it takes no touches; a drawer that opens refreshes the
 * main screen's menus.
 */
class DrawerListener implements DrawerLayout.DrawerListener
{
    private final MainActivity activity;

    DrawerListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset)
    {
    }

    @Override
    public void onDrawerOpened(View drawerView)
    {
        activity.setContentLocked(true);
        MainActivity.refreshFragments();
    }

    @Override
    public void onDrawerClosed(View drawerView)
    {
        activity.setContentLocked(false);
    }

    @Override
    public void onDrawerStateChanged(int newState)
    {
    }
}
