package com.huawei.bone.ui.login;

import android.util.Log;

import com.huawei.healthcloud.ICloudOperationResult;

/**
 * The push server's answer to unregistering the phone's token on sign-out; the message center is
 * unbound next either way.
 */
class UnregisterCallback implements ICloudOperationResult<Object>
{
    private final LogoutActivity activity;

    UnregisterCallback(LogoutActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void operationResult(Object obj, String text, boolean isSuccssed)
    {
        Log.d("LogoutActivity", "unregisterTmid: " + isSuccssed);
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                activity.unbindMessageCenter();
            }
        });
    }
}
