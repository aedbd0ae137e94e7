package com.huawei.bone.ui.login;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * OK on the login-expired notice: the user signs in again. A kids' watch user goes to the sign-in
 * screen in its watch view; any other user is signed out first (LogoutActivity with NEED_RELOGIN).
 */
class ExpireDialogOkListener implements DialogInterface.OnClickListener
{
    private final TokenExpireDialog activity;

    private final boolean isK1;

    ExpireDialogOkListener(TokenExpireDialog activity, boolean isK1)
    {
        this.activity = activity;
        this.isK1 = isK1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        Intent intent;
        if (isK1)
        {
            intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("kone.login.view.extrakey", true);
        }
        else
        {
            intent = new Intent(activity, LogoutActivity.class);
            intent.putExtra("NEED_RELOGIN", true);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
