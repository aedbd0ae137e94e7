package com.huawei.bone.ui.details;

import com.huawei.bone.R;

/**
 * The heart rate page of the data details.
 */
public class HeartRateDetailFragment extends DetailPageFragment
{
    @Override
    int getTitleRes()
    {
        return R.string.detail_page_heart_rate;
    }
}
