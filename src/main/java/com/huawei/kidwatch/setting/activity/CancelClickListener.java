/*
 * Dismisses the confirm dialog held by UserManageActivity and sends nothing, so the transfer or
 * unbind that ConfirmClickListener would start does not happen.
 */
package com.huawei.kidwatch.setting.activity;

import android.view.View;

/**
 * The confirm dialog's cancel: nothing is changed.
 */
class CancelClickListener implements View.OnClickListener {

    private final UserManageActivity activity;

    CancelClickListener(UserManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
    }
}
