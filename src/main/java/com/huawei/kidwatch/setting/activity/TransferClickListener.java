package com.huawei.kidwatch.setting.activity;

import android.view.View;

/**
 * The operate dialog's transfer choice: asks to confirm handing the main manager's rights to the user.
 */
class TransferClickListener implements View.OnClickListener {

    private final UserManageActivity activity;

    private final int position;

    TransferClickListener(UserManageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.operateDialog.dismiss();
        activity.showConfirmDialog(activity.transferType, position);
    }
}
