/*
 * Acts on the account cloud's answer to a sign-in on the UI thread. A result stores the user id
 * and cloud type, then finishes the login. A failure or null result closes the loading dialog,
 * signs out and shows a failure toast.
 */
package com.huawei.bone.ui.login;

import android.os.Bundle;
import android.widget.Toast;

import com.huawei.bone.R;
import com.huawei.healthcloud.ICloudOperationResult;

/**
 * The account cloud's answer to the sign-in: the user id and cloud type it gives make the login
 * final; a failure signs out again.
 */
class CloudResultCallback implements ICloudOperationResult<Bundle>
{
    private final LoginActivity activity;

    CloudResultCallback(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void operationResult(final Bundle obj, String text, final boolean isSuccssed)
    {
        // The steps below change dialogs, views and activity fields, so they are posted to the UI
        // thread rather than run on the calling thread.
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (isSuccssed && obj != null)
                {
                    // Missing keys fall back to an empty user id and cloud type 1.
                    activity.loginUserId = obj.getString("userId", "");
                    activity.cloudType = obj.getInt("cloudType", 1);
                    activity.handleLoginSuccess();
                }
                else
                {
                    activity.closeLoadDataDialog();
                    activity.logOut();
                    if (!activity.isFinishing())
                    {
                        Toast.makeText(activity, R.string.login_failed, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
