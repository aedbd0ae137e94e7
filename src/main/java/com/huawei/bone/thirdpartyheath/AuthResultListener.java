package com.huawei.bone.thirdpartyheath;

import android.os.Bundle;
import android.widget.Toast;

import com.c.a.b.f;
import com.huawei.bone.R;

/**
 * The MyFitnessPal authorization's outcome: its tokens are stored and the screen reloads the
 * record; a failure or cancel is told to the user.
 */
class AuthResultListener extends f {

    private final MyfitnesspalSettingActivity activity;

    AuthResultListener(MyfitnesspalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle values) {
        MyfitnesspalSettingActivity.saveAuthInfoDB(activity, values);
        MyfitnesspalSettingActivity.loadSyncRecord(activity);
    }

    @Override
    public void onError(int code, String message) {
        Toast.makeText(activity, R.string.myfitnesspal_dialog_connect_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity, R.string.myfitnesspal_dialog_connect_fail, Toast.LENGTH_SHORT).show();
    }
}
