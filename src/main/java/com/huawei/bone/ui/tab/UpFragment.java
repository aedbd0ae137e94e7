package com.huawei.bone.ui.tab;

import com.huawei.bone.R;

/**
 * The main screen's up tab.
 */
public class UpFragment extends TabPageFragment
{
    @Override
    int getTitleRes()
    {
        return R.string.main_tab_up;
    }
}
