package com.huawei.bone.ui.details;

import com.huawei.bone.R;

/**
 * The heart rate part of the month details.
 */
public class MonthHeartRateFragment extends MonthPageFragment
{
    @Override
    int getTitleRes()
    {
        return R.string.detail_page_heart_rate;
    }
}
