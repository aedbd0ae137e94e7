package com.huawei.bone.ui.details;

import android.support.v4.view.ViewPager;

/**
 * A swipe to another page of the data details selects its tab.
 */
class DetailPageChangeListener extends ViewPager.SimpleOnPageChangeListener
{
    private final DataDetailActivity activity;

    DetailPageChangeListener(DataDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position)
    {
        activity.currentIndex = position;
        activity.selectPage(position);
    }
}
