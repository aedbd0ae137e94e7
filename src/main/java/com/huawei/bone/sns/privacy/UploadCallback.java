/*
 * Ends erasing the profile after the default avatar upload. The file at activity.avatarPath is
 * deleted, then the wait ends with a success toast or showSyncFailure runs.
 */
package com.huawei.bone.sns.privacy;

import android.os.Bundle;
import android.widget.Toast;

import com.huawei.bone.R;
import com.huawei.bone.loginhuaweieu.upload.UserInfoUploadCallback;

import java.io.File;

/**
 * The default avatar was uploaded (or not): its temporary file goes, and erasing the profile ends.
 */
class UploadCallback implements UserInfoUploadCallback {

    private final PrivacySettingActivity activity;

    UploadCallback(PrivacySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isResultOk, Bundle result) {
        // The file is deleted before the result is checked, so a failed upload does not leave it
        // behind.
        activity.deleteFile(new File(activity.avatarPath));
        if (isResultOk) {
            activity.dismissWaitingDialog();
            Toast.makeText(activity, R.string.music_management_operation_success, Toast.LENGTH_SHORT).show();
        } else {
            activity.showSyncFailure();
        }
    }
}
