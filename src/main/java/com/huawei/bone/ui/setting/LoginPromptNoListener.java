package com.huawei.bone.ui.setting;

import android.content.DialogInterface;

import com.huawei.common.ui.BaseActivity;

/**
 * Declines the first-login prompt; nothing changes, so it is asked again next time.
 */
class LoginPromptNoListener implements DialogInterface.OnClickListener {

    LoginPromptNoListener(BaseActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
