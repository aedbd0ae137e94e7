package com.huawei.bone.sns.ui;

import android.os.Bundle;
import android.widget.Toast;

import com.huawei.bone.sns.StringRes;
import com.huawei.bone.sns.manager.UserInfoServerCallBack;
import com.huawei.bone.sns.model.UserBasicInfo;
import com.huawei.bone.sns.ui.base.ToastHelper;

/**
 * The server's answer to saving the profile: closes the saving dialog and lets the user save
 * again; on success the profile counts as changed, on failure the server's message is shown.
 */
class SaveCallback extends UserInfoServerCallBack {

    private final SNS_UserInfoActivity activity;

    private final UserBasicInfo info;

    SaveCallback(SNS_UserInfoActivity activity, UserBasicInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void userinfoComplete(Bundle bundle) {
        activity.progressDialog.dismiss();
        SNS_UserInfoActivity.resetSubmitting(activity);
        if (bundle.getBoolean(SD_KEY_OK)) {
            activity.userInfo = info;
            SNS_UserInfoActivity.markProfileChanged(activity);
        } else {
            Toast.makeText(activity, bundle.getString(SD_KEY_ERROR_MSG) + "(" + bundle.getInt(SD_KEY_ERROR_CODE) + ")",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void userinfoError(boolean downloadComplete, Bundle bundle) {
        activity.progressDialog.dismiss();
        SNS_UserInfoActivity.resetSubmitting(activity);
        ToastHelper.show(activity, StringRes.prompt_no_network_connection);
    }
}
