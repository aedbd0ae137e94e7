package com.huawei.bone.ui.tab;

import android.content.Intent;
import android.view.View;

import com.huawei.bone.R;
import com.huawei.bone.sns.hwActivity.HuaweiActivity;

/**
 * The main screen's activity tab: the list of HUAWEI activities; tapping the tab again brings the
 * page back to its top.
 */
public class ActivityFragment extends TabPageFragment
{
    @Override
    int getTitleRes()
    {
        return R.string.main_tab_activity;
    }

    @Override
    int[][] getEntries()
    {
        return new int[][] {{R.id.main_activity_list, R.string.main_activity_list}};
    }

    @Override
    void openEntry(int id)
    {
        startActivity(new Intent(getActivity(), HuaweiActivity.class));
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
