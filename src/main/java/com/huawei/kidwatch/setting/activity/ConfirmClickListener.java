package com.huawei.kidwatch.setting.activity;

import android.view.View;

import com.huawei.kidwatch.common.entity.model.UserInfo;

/**
 * The confirm dialog's OK: hands the main manager's rights to the user, or unbinds the user.
 */
class ConfirmClickListener implements View.OnClickListener {

    private final UserManageActivity activity;

    private final int type;

    private final UserInfo user;

    ConfirmClickListener(UserManageActivity activity, int type, UserInfo user) {
        this.activity = activity;
        this.type = type;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
        if (type == activity.transferType) {
            activity.transferPrivilege(user);
        } else {
            activity.unbindUser(user);
        }
    }
}
