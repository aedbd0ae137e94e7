package com.huawei.kidwatch.setting.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap for a user who is no main manager: the users can only be looked at.
 */
class UserItemClickListener implements AdapterView.OnItemClickListener {

    private final UserManageActivity activity;

    UserItemClickListener(UserManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
