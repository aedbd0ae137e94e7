package com.huawei.kidwatch.setting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap for the main manager: the invite entry opens the invite screen; a user is handled by a long press.
 */
class ManagerItemClickListener implements AdapterView.OnItemClickListener {

    private final UserManageActivity activity;

    ManagerItemClickListener(UserManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.adapter.getData() != null && position < activity.adapter.getData().size()
                && activity.invalidDeviceCode.equals(activity.adapter.getData().get(position).deviceCode)) {
            activity.startActivity(new Intent(activity, InviteManagerActivity.class));
        }
    }
}
