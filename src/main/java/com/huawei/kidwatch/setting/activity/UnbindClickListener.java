package com.huawei.kidwatch.setting.activity;

import android.view.View;

/**
 * The operate dialog's unbind choice: asks to confirm unbinding the user from the watch.
 */
class UnbindClickListener implements View.OnClickListener {

    private final UserManageActivity activity;

    private final int position;

    UnbindClickListener(UserManageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.operateDialog.dismiss();
        activity.showConfirmDialog(activity.unbindType, position);
    }
}
