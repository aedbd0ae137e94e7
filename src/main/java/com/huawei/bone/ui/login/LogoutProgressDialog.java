package com.huawei.bone.ui.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

/**
 * The wait shown while signing out; back and search do not close it.
 */
class LogoutProgressDialog extends ProgressDialog
{
    private final LogoutActivity activity;

    LogoutProgressDialog(Context context, LogoutActivity activity)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH)
        {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
