package com.huawei.bone.loginhuaweieu.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

/**
 * The wait shown while signing in; back and search do not close it.
 */
class LoginProgressDialog extends ProgressDialog {
    LoginProgressDialog(Context context, LoginCommonActivity activity) {
        super(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
