package com.huawei.bone.ui.details;

import com.huawei.bone.R;

/**
 * The sleep page of the data details.
 */
public class SleepDetailFragment extends DetailPageFragment
{
    @Override
    int getTitleRes()
    {
        return R.string.detail_page_sleep;
    }
}
