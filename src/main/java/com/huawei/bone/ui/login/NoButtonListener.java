package com.huawei.bone.ui.login;

import android.content.DialogInterface;

/**
 * "No" on the other-way sign-in notice: the sign-in is dropped.
 */
class NoButtonListener implements DialogInterface.OnClickListener
{
    private final LoginActivity activity;

    NoButtonListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        activity.cancelLoginFlow();
    }
}
