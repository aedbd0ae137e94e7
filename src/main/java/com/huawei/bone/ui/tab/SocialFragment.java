package com.huawei.bone.ui.tab;

import com.huawei.bone.R;

/**
 * The main screen's social tab.
 */
public class SocialFragment extends TabPageFragment
{
    @Override
    int getTitleRes()
    {
        return R.string.main_tab_social;
    }
}
