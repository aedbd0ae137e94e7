package com.huawei.bone.ui.tab;

import android.content.Intent;

import com.huawei.bone.R;
import com.huawei.bone.social.ui.LauncherActivity;

/**
 * The main screen's social tab: the pages of the social module, which its launcher screen holds
 * by their keys (1 the friends' ranking, 2 the moments, 3 the friends and their messages).
 */
public class SocialFragment extends TabPageFragment
{
    @Override
    int getTitleRes()
    {
        return R.string.main_tab_social;
    }

    @Override
    int[][] getEntries()
    {
        return new int[][] {{R.id.main_social_moments, R.string.main_social_moments},
            {R.id.main_social_ranking, R.string.main_social_ranking},
            {R.id.main_social_messages, R.string.main_social_messages}};
    }

    @Override
    void openEntry(int id)
    {
        int key = id == R.id.main_social_ranking ? 1 : id == R.id.main_social_moments ? 2 : 3;
        startActivity(new Intent(getActivity(), LauncherActivity.class).putExtra("choose_fragemnt_key", key));
    }
}
