package com.huawei.bone.ui.details;

import com.huawei.bone.R;

/**
 * The sport page of the data details.
 */
public class SportDetailFragment extends DetailPageFragment
{
    @Override
    int getTitleRes()
    {
        return R.string.detail_page_sport;
    }
}
