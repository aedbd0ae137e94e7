package com.huawei.bone.ui.setting;

import android.content.DialogInterface;

import com.huawei.common.ui.BaseActivity;

import com.huawei.bone.util.BOneUtil;

/**
 * Agrees to the first-login prompt: remembers that this app version has shown it (the
 * "first_time_login" preference the settings home reads) and goes on to log in.
 */
class LoginPromptYesListener implements DialogInterface.OnClickListener {

    private final BaseActivity activity;

    LoginPromptYesListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.getSharedPreferences("bone_settings", 0).edit()
                .putInt("first_time_login", BOneUtil.getAppVersion(activity)).commit();
        dialog.dismiss();
        SettingMainActivity.startLoginActivity(activity);
    }
}
