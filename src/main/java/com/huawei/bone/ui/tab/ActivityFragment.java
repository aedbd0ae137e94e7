package com.huawei.bone.ui.tab;

import android.view.View;

import com.huawei.bone.R;

/**
 * The main screen's activity tab; tapping the tab again brings the page back to its top.
 */
public class ActivityFragment extends TabPageFragment
{
    @Override
    int getTitleRes()
    {
        return R.string.main_tab_activity;
    }

    public void onTabReselected()
    {
        View view = getView();
        if (view != null)
        {
            view.scrollTo(0, 0);
        }
    }
}
