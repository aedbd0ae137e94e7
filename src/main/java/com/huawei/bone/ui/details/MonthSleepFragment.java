package com.huawei.bone.ui.details;

import com.huawei.bone.R;

/**
 * The sleep part of the month details.
 */
public class MonthSleepFragment extends MonthPageFragment
{
    @Override
    int getTitleRes()
    {
        return R.string.detail_page_sleep;
    }
}
