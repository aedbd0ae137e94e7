/*
 * Extends the right drawer with four entry rows, built by EntryRows from id and label pairs with
 * this fragment as their click listener. Taps on those four ids start the matching screens, and
 * the moments screen gets the account's user id under the key huid. Any other tap goes to
 * RightMenuFragment's own handling, so its rows keep working.
 */
package com.huawei.bone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.account.AccountHelper;
import com.huawei.bone.R;
import com.huawei.bone.sns.hwActivity.HuaweiActivity;
import com.huawei.bone.sns.menu.RightMenuFragment;
import com.huawei.bone.sns.newIdeafactory.NewIdeaFactoryActivity;
import com.huawei.bone.sns.newIdeafactory.ServicesActivity;
import com.huawei.bone.social.ui.MyMomentsMainActivity;

/**
 * The main screen's right drawer: the user and the member entry, then the user's own moments,
 * the idea factory, the services and the HUAWEI activities.
 */
public class SportDataTable extends RightMenuFragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The cast needs the parent's root view to be a ViewGroup, or it throws
        // ClassCastException.
        ViewGroup view = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        // Each pair is a view id and its label string; onClick compares against these ids, so a
        // new row needs both an entry here and a branch there.
        EntryRows.add(view, new int[][] {{R.id.right_menu_my_moments, R.string.right_menu_my_moments},
            {R.id.right_menu_new_idea_factory, R.string.right_menu_new_idea_factory},
            {R.id.right_menu_services, R.string.right_menu_services},
            {R.id.right_menu_activities, R.string.main_activity_list}}, this);
        return view;
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.right_menu_my_moments)
        {
            // The social module's own user: its id as the account keeps it.
            startActivity(new Intent(getActivity(), MyMomentsMainActivity.class).putExtra("huid",
                    AccountHelper.getUserId(getActivity())));
        }
        else if (id == R.id.right_menu_new_idea_factory)
        {
            startActivity(new Intent(getActivity(), NewIdeaFactoryActivity.class));
        }
        else if (id == R.id.right_menu_services)
        {
            startActivity(new Intent(getActivity(), ServicesActivity.class));
        }
        else if (id == R.id.right_menu_activities)
        {
            startActivity(new Intent(getActivity(), HuaweiActivity.class));
        }
        else
        {
            super.onClick(v);
        }
    }
}
