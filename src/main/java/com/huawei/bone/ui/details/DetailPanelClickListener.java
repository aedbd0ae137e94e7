package com.huawei.bone.ui.details;

import android.view.View;
import android.view.ViewGroup;

/**
 * A tap on a tab of the data details (sport, heart rate, sleep) shows its page: the page's index
 * is the number of shown tabs before it.
 */
class DetailPanelClickListener implements View.OnClickListener
{
    private final DataDetailActivity activity;

    DetailPanelClickListener(DataDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        ViewGroup parent = (ViewGroup) v.getParent();
        int index = 0;
        for (int i = 0; i < parent.getChildCount() && parent.getChildAt(i) != v; i++)
        {
            if (parent.getChildAt(i).getVisibility() == View.VISIBLE)
            {
                index++;
            }
        }
        activity.currentIndex = index;
        activity.selectPage(index);
    }
}
