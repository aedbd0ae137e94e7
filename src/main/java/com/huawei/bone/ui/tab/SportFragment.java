package com.huawei.bone.ui.tab;

import com.huawei.bone.R;

/**
 * The main screen's sport tab.
 */
public class SportFragment extends TabPageFragment
{
    @Override
    int getTitleRes()
    {
        return R.string.main_tab_sport;
    }
}
