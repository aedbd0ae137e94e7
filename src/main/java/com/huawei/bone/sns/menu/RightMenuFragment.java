package com.huawei.bone.sns.menu;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.UserInfoTable;
import com.huawei.bone.util.BOneUtil;

/**
 * The main screen's right drawer: the user's name and sign-in state, and the member entry
 * (memberView1, with its divider memberView2) that the main screen shows or hides.
 */
public class RightMenuFragment extends Fragment implements View.OnClickListener
{
    public View memberView1;

    public View memberView2;

    private TextView nameText;

    private TextView statusText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.right_menu_bone_app, container, false);
        nameText = (TextView) view.findViewById(R.id.right_menu_name);
        statusText = (TextView) view.findViewById(R.id.right_menu_status);
        memberView1 = view.findViewById(R.id.right_menu_member);
        memberView2 = view.findViewById(R.id.right_menu_member_divider);
        nameText.setOnClickListener(this);
        memberView1.setOnClickListener(this);
        refresh();
        return view;
    }

    @Override
    public void onClick(View v)
    {
        // The member screen, or the name's profile (the left drawer's Profile), by the names the manifest declares.
        Intent intent = new Intent().setClassName(getActivity(), v == memberView1
                ? "com.huawei.bone.sns.member.MemberActivity" : "com.huawei.bone.ui.setting.UserInfoActivity");
        startActivity(intent);
    }

    public void refresh()
    {
        refreshData();
        refreshStatus();
    }

    /** Shows the current user's name, else the user id (none for the placeholder id). */
    public void refreshData()
    {
        Context context = getActivity();
        if (context == null || nameText == null)
        {
            return;
        }
        String userId = BOneDBUtil.getUserIDFromDB(context);
        UserInfoTable user = BOneDBUtil.getUserInfoTable(context, userId);
        nameText.setText(!TextUtils.isEmpty(user.nickname) ? user.nickname
                : (userId == null || userId.equals(BOneUtil.getDefaultUserID()) ? "" : userId));
    }

    /** Shows whether a user is signed in. */
    public void refreshStatus()
    {
        Context context = getActivity();
        if (context != null && statusText != null)
        {
            statusText.setText(BOneDBUtil.getLoginState(context) ? R.string.right_menu_signed_in
                    : R.string.right_menu_signed_out);
        }
    }
}
